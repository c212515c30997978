/*
 * Binds a mixed list of cartoon entries to recycler rows, choosing one of four row layouts by each
 * item's type. The constructor maps each type to a layout. convert then sends book rows to
 * bindItem, which fills the title, intro, rounded cover and a row of outlined category chips. It
 * sends native rows to bindExpressAd, which sizes and loads an ad view from the app's post config.
 * Types without a matching case get no binding beyond the inflated layout.
 */
package com.quavilia.guest.cartoon.adapter;

import android.graphics.Color;
import android.ImageLoader2;
import android.ConfigManager;
import android.DisplayUtils;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavilia.guest.R;
import com.quavilia.guest.cartoon.bean.CartoonItem;
import com.quavilia.guest.cartoon.bean.Category;
import com.quavilia.guest.mob.bean.PostConfig;
import com.quavilia.guest.mob.photo.ExpressAdView;
import com.quavilia.guest.widgets.CustomTextView;

import java.util.List;

public class CartoonMoreAdapter extends BaseMultiItemQuickAdapter<CartoonItem, BaseViewHolder> {
    /**
     * Integer math runs left to right: screen width minus 39dp, split into three columns, then
     * scaled by 150/112. For example, with 1080px at 3x density: (1080 - 117) / 3 = 321, then 321
     * * 150 / 112 = 429px.
     */
    public final int coverHeight = (DisplayUtils.getInstance().getScreenWidth()
            - DisplayUtils.getInstance().dpToPx(39f)) / 3 * 150 / 112;

    public CartoonMoreAdapter(@Nullable List<CartoonItem> data) {
        super(data);

        // The base adapter inflates the layout registered here for whatever getItemType returns
        // for each item.
        addItemType(CartoonItem.DATA_ITEM_UNKNOWN, R.layout.item_recyler_unkonwn);
        addItemType(CartoonItem.DATA_ITEM_BOOK, R.layout.item_cartoon_item_more);
        addItemType(CartoonItem.DATA_ITEM_AD, R.layout.item_adv);
        addItemType(CartoonItem.DATA_ITEM_NATIVE, R.layout.item_adv_express);
    }

    /**
     * A null item leaves the recycled row showing whatever it held before.
     */
    private void bindItem(BaseViewHolder helper, CartoonItem data) {
        if (data != null) {
            // The item is stored as the row view's tag so code holding only the view can recover
            // it.
            helper.itemView.setTag(data);
            LinearLayout categoryLayout = (LinearLayout) helper.getView(R.id.item_book_category);
            // Rows are recycled, so chips added for an earlier item are removed before this item's
            // chips are built.
            categoryLayout.removeAllViews();
            categoryLayout.setOrientation(LinearLayout.HORIZONTAL);
            List<Category> categories = data.getCategory();
            // A null or empty category list hides the chip row entirely instead of leaving an
            // empty strip.
            if (categories == null || categories.size() <= 0) {
                categoryLayout.setVisibility(View.GONE);
            } else {
                categoryLayout.setVisibility(View.VISIBLE);
                int padding = DisplayUtils.getInstance().dpToPx(6f);
                int margin = DisplayUtils.getInstance().dpToPx(8f);
                // Each category becomes one 20dp-tall chip. Its corner radius equals its height,
                // which gives a pill shape, and it has a transparent fill in both states and a 1dp
                // outline.
                for (Category category : categories) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtils.getInstance().dpToPx(20f));
                    CustomTextView textView = new CustomTextView(categoryLayout.getContext());
                    textView.setBackGroundColor(Color.parseColor("#00000000"));
                    textView.setBackGroundSelectedColor(Color.parseColor("#00000000"));
                    textView.setRadius(DisplayUtils.getInstance().dpToPx(20f));
                    textView.setStroke(DisplayUtils.getInstance().dpToPx(1f));
                    // An empty category color falls back to #A47AE0 for both the outline and the
                    // text. Color.parseColor throws IllegalArgumentException on a malformed
                    // non-empty string, and that exception surfaces from binding.
                    String color = "#A47AE0";
                    textView.setStrokeColor(Color.parseColor(TextUtils.isEmpty(category.getColor()) ?
                            color : category.getColor()));
                    color = TextUtils.isEmpty(category.getColor()) ? color : category.getColor();
                    textView.setTextColor(Color.parseColor(color));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
                    textView.setGravity(Gravity.CENTER);
                    textView.setIncludeFontPadding(false);

                    // Chips are spaced by an 8dp right margin and padded 6dp on each side, with no
                    // vertical padding, to fit the fixed height.
                    params.setMargins(0, 0, margin, 0);
                    textView.setPadding(padding, 0, padding, 0);
                    textView.setText(category.getTitle());
                    params.gravity = Gravity.CLIP_VERTICAL;
                    categoryLayout.addView(textView, params);
                }

            }

            helper.setText(R.id.item_book_title, data.getTitle())
                    .setText(R.id.item_book_desc, data.getIntro());
            ImageView imageView = (ImageView) helper.getView(R.id.item_book_cover);
            // Corners are clipped to a 16dp radius before the image load starts.
            DisplayUtils.getInstance().setOutlineRadius(imageView, DisplayUtils.getInstance()
                    .dpToPx(16f));
            ImageLoader2.getInstance().loadImage(imageView, data.getCover());
        }
    }

    private void bindAdv(BaseViewHolder helper, CartoonItem data) {
    }

    private void bindExpressAd(BaseViewHolder helper, CartoonItem data) {
        if (data != null) {
            ExpressAdView adView = helper.getView(R.id.express_ad);
            PostConfig postConfig = ConfigManager.getInstance().getPostConfig();
            // The ad is configured and loaded only when a post config exists with a non-empty ad
            // code; otherwise the view is left untouched.
            if (postConfig != null && !TextUtils.isEmpty(postConfig.getAd_code())) {
                // The width is given in dp: the screen width in dp minus 32.
                adView.setAdWidth(DisplayUtils.getInstance().getScreenWidthDp() - 32.0F);
                adView.setAdType(postConfig.getAd_type());
                adView.setAdSource(postConfig.getAd_source());
                adView.setAdPost(postConfig.getAd_code());
                // loadAd comes after every setter so the request uses this row's width, type,
                // source and code.
                adView.loadAd();
            }
        }
    }

    @Override
    public void convert(BaseViewHolder helper, CartoonItem item) {
        // A null item is skipped, so no binder runs for it.
        if (item != null) {
            int type = item.getItemType();
            switch (type) {
                case CartoonItem.DATA_ITEM_AD:
                    bindAdv(helper, item);
                    break;
                case CartoonItem.DATA_ITEM_BOOK:
                    bindItem(helper, item);
                    break;
                case CartoonItem.DATA_ITEM_NATIVE:
                    bindExpressAd(helper, item);
                    break;
            }
        }

    }
}
