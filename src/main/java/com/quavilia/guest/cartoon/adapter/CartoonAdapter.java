/*
 * Renders a feed of CartoonIndex sections, and each item's type picks one of nine layouts
 * registered in the constructor. convert switches on that type and hands the section to a custom
 * view for horizontal, vertical, big vertical, grid or banner display, loads an express ad, or
 * sets up a jump row. DATA_ITEM_AD rows and types without a case are shown as inflated, with
 * nothing bound. Express ads read the global PostConfig from ConfigManager, not the section.
 */
package com.quavilia.guest.cartoon.adapter;

import android.AppConfig;
import android.ConfigManager;
import android.DisplayUtils;
import android.Router;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavilia.guest.R;
import com.quavilia.guest.cartoon.bean.CartoonIndex;
import com.quavilia.guest.cartoon.view.CartoonBanner;
import com.quavilia.guest.cartoon.view.CartoonsHorizontal;
import com.quavilia.guest.cartoon.view.CartoonsVertical;
import com.quavilia.guest.cartoon.view.CartoonsVerticalBig;
import com.quavilia.guest.cartoon.view.CartoonsVerticalGrid;
import com.quavilia.guest.mob.bean.PostConfig;
import com.quavilia.guest.mob.photo.ExpressAdView;

import java.util.List;

public class CartoonAdapter extends BaseMultiItemQuickAdapter<CartoonIndex, BaseViewHolder> {


    /**
     * Each type constant maps to one layout; DATA_ITEM_UNKNOWN gets a placeholder layout that
     * convert leaves untouched.
     */
    public CartoonAdapter(List<CartoonIndex> data) {
        super(data);
        addItemType(CartoonIndex.DATA_ITEM_UNKNOWN, R.layout.item_recyler_unkonwn);
        addItemType(CartoonIndex.DATA_ITEM_HOR, R.layout.item_cartoon_list_hor);
        addItemType(CartoonIndex.DATA_ITEM_VER2, R.layout.item_cartoon_list_ver2);
        addItemType(CartoonIndex.DATA_ITEM_VER1, R.layout.item_cartoon_list_ver1);
        addItemType(CartoonIndex.DATA_ITEM_VER_BIG, R.layout.item_cartoon_ver_big);
        addItemType(CartoonIndex.DATA_ITEM_AD, R.layout.item_index_adv);

        addItemType(CartoonIndex.DATA_ITEM_NATIVE, R.layout.item_adv_express);
        addItemType(CartoonIndex.DATA_ITEM_BANNER, R.layout.item_cartoon_banner);
        addItemType(CartoonIndex.DATA_ITEM_BIXUE, R.layout.item_cartoon_bixue);

    }

    @Override
    public void convert(BaseViewHolder holder, CartoonIndex book) {
        if (null != book) {
            // Dispatch depends only on getItemType(), so a section's type must match the layout
            // registered for it.
            int itemViewType = book.getItemType();
            switch (itemViewType) {
                case CartoonIndex.DATA_ITEM_AD:
                    bindIndexAd(holder, book);
                    break;
                case CartoonIndex.DATA_ITEM_VER1:
                    bindVerticalBooks(holder, book);
                    break;
                case CartoonIndex.DATA_ITEM_VER2:
                    bindGridBooks(holder, book);
                    break;
                case CartoonIndex.DATA_ITEM_HOR:
                    bindHorizontalBooks(holder, book);
                    break;
                case CartoonIndex.DATA_ITEM_BANNER:
                    bindBanners(holder, book);
                    break;
                case CartoonIndex.DATA_ITEM_VER_BIG:
                    bindVerticalBigBooks(holder, book);
                    break;
                case CartoonIndex.DATA_ITEM_BIXUE:
                    bindJumpItem(holder, book);
                    break;
                case CartoonIndex.DATA_ITEM_NATIVE:
                    bindExpressAd(holder, book);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Binds nothing, so these rows show item_index_adv exactly as inflated.
     */
    private void bindIndexAd(BaseViewHolder holder, CartoonIndex index) {
    }


    private void bindHorizontalBooks(BaseViewHolder holder, CartoonIndex index) {
        // All four book-list binders look up R.id.item_books and cast it to a different view
        // class. Each layout must therefore hold that exact view type under that id, or the cast
        // throws ClassCastException.
        CartoonsHorizontal books = (CartoonsHorizontal)holder.getView(R.id.item_books);
        books.setBooks(index);
    }

    private void bindExpressAd(BaseViewHolder holder, CartoonIndex index) {
        // Without a config, or with an empty ad code, the ad view is left as inflated. Otherwise
        // loadAd runs on every bind of the row, including when a recycled holder is bound again.
        if (null != index) {
            ExpressAdView adView = (ExpressAdView)holder.getView(R.id.express_ad);
            PostConfig config = ConfigManager.getInstance().getPostConfig();
            if (null != config && !TextUtils.isEmpty(config.getAd_code())) {
                // Width is the screen width in dp minus 32, e.g. 360 gives 328.
                float width = DisplayUtils.getInstance().getScreenWidthDp() - 32.0F;
                adView.setAdWidth(width);
                // Type, source and code are passed through from the config unchanged.
                adView.setAdType(config.getAd_type());
                adView.setAdSource(config.getAd_source());
                adView.setAdPost(config.getAd_code());
                adView.loadAd();
            }
        }

    }

    private void bindBanners(BaseViewHolder holder, CartoonIndex index) {
        // The section's banner list goes to the banner view as it is.
        CartoonBanner banner = (CartoonBanner)holder.getView(R.id.item_banners);
        banner.setNewData(index.getBanners());
    }

    private void bindJumpItem(BaseViewHolder holder, CartoonIndex index) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String formatUrl = AppConfig.getInstance().getStrings().getScheme() + "://jump?type=102";
                Router.open(formatUrl);
            }
        });
    }

    private void bindVerticalBooks(BaseViewHolder holder, CartoonIndex index) {

        CartoonsVertical books = (CartoonsVertical)holder.getView(R.id.item_books);
        books.setBooks(index);

    }

    private void bindVerticalBigBooks(BaseViewHolder holder, CartoonIndex index) {

        CartoonsVerticalBig books = (CartoonsVerticalBig)holder.getView(R.id.item_books);
        books.setBooks(index);

    }

    private void bindGridBooks(BaseViewHolder holder, CartoonIndex index) {

        CartoonsVerticalGrid books = (CartoonsVerticalGrid)holder.getView(R.id.item_books);
        books.setBooks(index);
    }

    public void releaseResources() {
    }

    public void refreshItems() {
    }
}
