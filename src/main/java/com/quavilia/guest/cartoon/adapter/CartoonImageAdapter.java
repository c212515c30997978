/*
 * Renders a chapter's pages as a vertical run of image rows and ad rows. Image rows scale their
 * height to the screen width from the width and height strings on the item, then load the picture.
 * Ad rows load an express ad from the config carried by the item itself, not from global config.
 * Unknown rows show a placeholder layout and bind nothing.
 */
package com.quavilia.guest.cartoon.adapter;

import android.DisplayUtils;
import android.ImageLoader2;
import android.AppConfig;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavilia.guest.R;
import com.quavilia.guest.cartoon.bean.ChapterImage;
import com.quavilia.guest.mob.bean.PostConfig;
import com.quavilia.guest.mob.photo.ExpressAdView;

import java.util.List;

public class CartoonImageAdapter extends BaseMultiItemQuickAdapter<ChapterImage, BaseViewHolder> {


    public CartoonImageAdapter(@Nullable List<ChapterImage> data) {
        super(data);
        // Three types are registered; any other type value falls through convert without binding.
        addItemType(ChapterImage.DATA_ITEM_UNKNOWN, R.layout.item_recyler_unkonwn);
        addItemType(ChapterImage.DATA_ITEM_IMAGE, R.layout.item_cartoon_image);
        addItemType(ChapterImage.DATA_ITEM_AD, R.layout.item_recyler_space_ad);
    }

    @Override
    public void convert(BaseViewHolder helper, ChapterImage item) {
        if (null != item) {
            int itemType = item.getItemType();
            switch (itemType) {
                case ChapterImage.DATA_ITEM_IMAGE:
                    bindImageItem(helper, item);
                    break;
                case ChapterImage.DATA_ITEM_AD:
                    bindAdItem(helper, item);
                    break;
                case ChapterImage.DATA_ITEM_UNKNOWN:
                default:
                    break;
            }
        }

    }

    private void bindImageItem(BaseViewHolder helper, ChapterImage item) {
        if (null != item) {
            helper.itemView.setTag(item);
            ImageView ivImage = (ImageView)helper.getView(R.id.item_chapter_image);
            // The height is set only when both size strings are non-empty; otherwise the height
            // stays at its current layout value.
            if (!TextUtils.isEmpty(item.getHeight())
                    && !TextUtils.isEmpty(item.getWidth())) {
                int measureWidth = DisplayUtils.getInstance().getScreenWidth();
                // Multiplying before dividing keeps integer precision. A height of 1200, a width
                // of 800 and a screen width of 1080 give 1200 * 1080 / 800 = 1620.
                int ratioHeight = AppConfig.getInstance().parseInt(item.getHeight())
                        * measureWidth
                        / AppConfig.getInstance().parseInt(item.getWidth());
                // Setting the height before loading reserves the row's space, so the page does not
                // jump when the image arrives.
                ivImage.getLayoutParams().height  = ratioHeight;
            }
            // Only the screen width enters the height calculation; margins and padding are not
            // subtracted.
            ImageLoader2.getInstance().loadImageSimple(ivImage, item.getImg_path());
        }
    }

    private void bindAdItem(BaseViewHolder helper, ChapterImage item) {
        // A row with no ad config binds nothing. The ad code is not checked for emptiness here,
        // unlike the feed and class ads.
        if (null != item && null != item.getAd_config()) {
            PostConfig config = item.getAd_config();
            ExpressAdView adView = (ExpressAdView)helper.getView(R.id.item_recycler_space_ad);
            adView.setAdSource(config.getAd_source());
            adView.setAdType(config.getAd_type());
            adView.setAdPost(config.getAd_code());
            // Full getScreenWidthDp() width with nothing subtracted, unlike the feed and class ads, which take 32
            // off.
            float measureWidth = DisplayUtils.getInstance().getScreenWidthDp();
            adView.setAdWidth(measureWidth);
            adView.loadAd();
        }

    }
}
