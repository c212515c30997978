/*
 * Binds a category grid of CartoonItem rows. When the RecyclerView uses AppGridLayoutManager, book
 * cells sit three to a row and every other row spans the full width. Book cells get a height
 * computed once from the screen width, a status icon and cover placeholder chosen by VIP state,
 * the title, formatted categories and the cover image. Express ads take their settings from the
 * global PostConfig; DATA_ITEM_AD and unknown rows bind nothing.
 */
package com.quavilia.guest.cartoon.adapter;

import android.ConfigManager;
import android.DisplayUtils;
import android.ImageLoader2;
import android.RoundOutlineProvider;
import android.UserManager;
import android.UserManager2;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavilia.guest.R;
import com.quavilia.guest.cartoon.bean.CartoonItem;
import com.quavilia.guest.mob.bean.PostConfig;
import com.quavilia.guest.mob.photo.ExpressAdView;
import com.quavilia.guest.model.AppGridLayoutManager;

import java.util.List;

public class CartoonClassAdapter extends BaseMultiItemQuickAdapter<CartoonItem, BaseViewHolder>{

    /**
     * Integer maths divides by 3 before scaling by 150/112. With a screen width of 1080 and 39dp =
     * 117: 963 / 3 = 321, 321 * 150 = 48150, 48150 / 112 = 429.
     */
    public final int itemHeight = (DisplayUtils.getInstance().getScreenWidth()
            - DisplayUtils.getInstance().dpToPx(39.0F))
            / 3 * 150 / 112;


    /**
     * itemHeight is computed when the adapter is built, so a later change in screen width does not
     * change it.
     */
    public CartoonClassAdapter(@Nullable List<CartoonItem> data) {
        super(data);

        // Each of the four types gets its own layout; the unknown type gets a placeholder.
        addItemType(CartoonItem.DATA_ITEM_UNKNOWN, R.layout.item_recyler_unkonwn);
        addItemType(CartoonItem.DATA_ITEM_BOOK, R.layout.item_cartoon_item_class);
        addItemType(CartoonItem.DATA_ITEM_AD, R.layout.item_adv);
        addItemType(CartoonItem.DATA_ITEM_NATIVE, R.layout.item_adv_express);


    }

    @Override
    public void convert(BaseViewHolder helper, CartoonItem item) {

        if (null != item) {
            // The same type value drives both the layout choice and the span lookup below.
            int type = item.getItemType();
            switch (type) {
                case CartoonItem.DATA_ITEM_AD:
                    bindAdvItem(helper, item);
                    break;
                case CartoonItem.DATA_ITEM_NATIVE:
                    bindExpressAd(helper, item);
                    break;
                case CartoonItem.DATA_ITEM_BOOK:
                    bindBookItem(helper, item);
                    break;
                case CartoonItem.DATA_ITEM_UNKNOWN:
                default:
                    break;
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The lookup is installed only for AppGridLayoutManager. With any other manager no lookup
        // is set here, so every row gets the default span.
        GridLayoutManager.SpanSizeLookup spanSizeLookup = null;
        final RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (null != lm && (lm instanceof AppGridLayoutManager)) {
            spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
                // A span of 3 fills a row only when the grid has three spans, which matches the
                // division by 3 in itemHeight.
                @Override
                public int getSpanSize(int position) {
                    // everything except book items fills the whole row
                    return CartoonItem.DATA_ITEM_BOOK != getItemViewType(position) ? 3 :1;
                }
            };
            ((AppGridLayoutManager)lm).setSpanSizeLookup(spanSizeLookup);
        }
    }

    /**
     * Binds nothing, so DATA_ITEM_AD rows show item_adv as inflated.
     */
    private void bindAdvItem(BaseViewHolder holder, CartoonItem book) {

    }
    private void bindBookItem(BaseViewHolder holder, CartoonItem book) {
        if (null != book) {
            // The CartoonItem is stored as the row's tag, so the view alone gives back the item.
            holder.itemView.setTag(book);
            ImageView status = (ImageView)holder.getView(R.id.item_book_status);
            // isBookVip() picks the status icon on each bind, so a VIP change shows the next time
            // the row is bound.
            int vipRes = UserManager.getInstance().isBookVip() ?  R.drawable.status_eqw_gqwyn_zokoqm_wamncd_qate_qnpamr_vip: R.drawable.status_tcmzc_gugt_lul_mfd_ymjm_mcrp_noimal;
            status.setImageResource(vipRes);
            View group = holder.getView(R.id.item_book_group);
            // Every book cell takes the same computed height, replacing whatever height the layout
            // set.
            group.getLayoutParams().height = itemHeight;
            group.setOutlineProvider(new RoundOutlineProvider(DisplayUtils.getInstance().dpToPx(3.0F)));
            // Categories are shown through UserManager2.formatCategories, not as the raw value.
            holder.setText(R.id.item_book_title, book.getTitle()).setText(R.id.item_book_category, UserManager2.getInstance().formatCategories(book.getCategory()));
            ImageView ivBook = (ImageView)holder.getView(R.id.item_book_cover);
            // The cover first gets the same drawable chosen by isBookVip() as the status icon. It
            // stays visible until loadImage replaces it.
            ivBook.setImageResource(UserManager.getInstance().isBookVip() ? R.drawable.status_eqw_gqwyn_zokoqm_wamncd_qate_qnpamr_vip: R.drawable.status_tcmzc_gugt_lul_mfd_ymjm_mcrp_noimal);
            ImageLoader2.getInstance().loadImage(ivBook, book.getCover());
        }

    }

    private void bindExpressAd(BaseViewHolder holder, CartoonItem book) {

        if (null != book) {
            // As in the feed adapter, loadAd runs each time this row is bound.
            ExpressAdView adView = (ExpressAdView)holder.getView(R.id.express_ad);
            PostConfig config = ConfigManager.getInstance().getPostConfig();
            // The ad loads only with a config that has a non-empty ad code. The width is the screen
            // width in dp minus 32, e.g. 360 gives 328.
            if (null != config && !TextUtils.isEmpty(config.getAd_code())) {
                float adWidth = DisplayUtils.getInstance().getScreenWidthDp() - 32.0F;
                adView.setAdWidth(adWidth);
                adView.setAdType(config.getAd_type());
                adView.setAdSource(config.getAd_source());
                adView.setAdPost(config.getAd_code());
                adView.loadAd();
            }
        }
    }
}
