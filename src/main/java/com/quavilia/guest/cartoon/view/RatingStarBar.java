/*
 * A five-star rating row that is rebuilt from scratch on every setRating call. Ratings of zero or
 * less draw five small gray stars, and ratings of five or more draw five small red stars, both
 * through drawStars. Ratings from 1 to 4 draw larger stars: that many red ones followed by gray
 * ones up to five. The stars are added as ImageViews to the inner view_rating container.
 */
package com.quavilia.guest.cartoon.view;

import android.content.Context;
import android.DisplayUtils;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavilia.guest.R;

/**
 * 星级评分
 */
public class RatingStarBar extends LinearLayout {


    public RatingStarBar(Context context) {
        this(context, null);
    }

    public RatingStarBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingStarBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_rating_bar, this);
        // Starts in the all-gray state until a real rating arrives.
        setRating(0);
    }

    public void setRating(int rating) {

        if (rating <= 0) {
            drawStars(false);
            return;
        }

        if (rating >= 5) {
            drawStars(true);
        } else {
            // Clearing first keeps repeated calls from stacking stars on top of the previous row.
            LinearLayout view = (LinearLayout) findViewById(R.id.view_rating);
            view.removeAllViews();
            // This mixed case uses 12 dp stars with 3 dp margins, which is larger than the 10 dp /
            // 2.5 dp stars used by drawStars.
            int spanSize = DisplayUtils.getInstance().dpToPx(3f);
            int w = DisplayUtils.getInstance().dpToPx(12f);
            for (int i = 0; i < rating; i++) {
                ImageView image = new ImageView(getContext());
                image.setImageResource(rating > i ? R.drawable.rating_mzfh_whsmw_kqi_chdef_csrg_uzgig_red : R.drawable.rating_aluuh_ldltlz_thl_zias_wrye_utsu_gray);
                LayoutParams params = new LayoutParams(w, w);
                // Only the very first star has no left margin.
                params.setMargins(i == 0 ? 0 : spanSize, 0, spanSize, 0);
                view.addView(image, params);
            }
            // Pads the row to five with gray stars. For example, a rating of 3 gives 3 red plus 2
            // gray. rating is at least 1 here, so each of these stars gets the left margin.
            for (int i = 0; i < 5 - rating; i++) {
                ImageView image = new ImageView(getContext());
                image.setImageResource(R.drawable.rating_aluuh_ldltlz_thl_zias_wrye_utsu_gray);
                LayoutParams params = new LayoutParams(w, w);
                params.setMargins(rating == 0 ? 0 : spanSize, 0, spanSize, 0);
                view.addView(image, params);
            }
        }

    }

    /**
     * Draws five stars that are all the same colour: red when the flag is true and gray otherwise.
     * Each star has equal margins on both sides.
     */
    private void drawStars(boolean isShowStar) {
        LinearLayout view = (LinearLayout) findViewById(R.id.view_rating);
        view.removeAllViews();
        int spanSize = DisplayUtils.getInstance().dpToPx(2.5f);
        int w = DisplayUtils.getInstance().dpToPx(10f);
        for (int i = 0; i < 5; i++) {
            ImageView image = new ImageView(getContext());
            image.setImageResource(
                    isShowStar ? R.drawable.rating_mzfh_whsmw_kqi_chdef_csrg_uzgig_red : R.drawable.rating_aluuh_ldltlz_thl_zias_wrye_utsu_gray);
            LayoutParams params = new LayoutParams(w, w);
            params.setMargins(spanSize, 0, spanSize, 0);
            view.addView(image, params);
        }
    }
}
