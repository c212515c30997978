/*
 * Binds cartoon entries to ranked vertical rows showing a TOP label, title, intro, star text, a
 * star bar and a fixed-height rounded cover. The rank comes from the row's adapter position, so it
 * reflects list order rather than any field of the item.
 */
package com.quavilia.guest.cartoon.adapter;

import android.AppConfig;
import android.ImageLoader2;
import android.DisplayUtils;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavilia.guest.R;
import com.quavilia.guest.cartoon.bean.CartoonItem;
import com.quavilia.guest.cartoon.view.RatingStarBar;

import java.util.List;

public class CartoonsVerticalAdapter extends BaseQuickAdapter<CartoonItem, BaseViewHolder> {
    /**
     * 90dp scaled by 106/90. For example, at 3x density, 270 * 106 / 90 = 318px.
     */
    public final int coverHeight = DisplayUtils.getInstance().dpToPx(90f) * 106 / 90;
    public CartoonsVerticalAdapter(@Nullable List<CartoonItem> data) {
        super(R.layout.item_cartoon_item_ver, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CartoonItem item) {
        if (item != null) {
            helper.itemView.setTag(item);
            // The rank is one-based: adapter position 0 shows "TOP1" and position 2 shows "TOP3".
            helper.setText(R.id.item_book_title, item.getTitle())
                    .setText(R.id.item_book_top, String.format("TOP%s", helper.getAdapterPosition() + 1))
                    .setText(R.id.item_book_desc, item.getIntro())
                    .setText(R.id.item_book_rating_tv, item.getStar());
            RatingStarBar starBar = (RatingStarBar) helper.getView(R.id.item_book_rating);
            // The raw star string is shown as text, while the bar gets the value
            // AppConfig.getStarValue derives from it on a scale of 5.
            starBar.setRating(AppConfig.getInstance().getStarValue(item.getStar(), 5));
            ImageView imageView = (ImageView) helper.getView(R.id.item_book_cover);
            imageView.getLayoutParams().height = coverHeight;
            DisplayUtils.getInstance().setOutlineRadius(imageView, DisplayUtils.getInstance().dpToPx(12f));
            ImageLoader2.getInstance().loadImage(imageView, item.getCover());

        }
    }
}
