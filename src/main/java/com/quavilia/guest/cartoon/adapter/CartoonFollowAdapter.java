/*
 * Binds followed cartoons into a single item layout. Each cell gets a fixed height computed once
 * from the screen width, a status icon chosen by VIP state, the title, a placeholder and then the
 * cover image. Unlike the category grid, it shows no categories and uses its own width margin and
 * height ratio.
 */
package com.quavilia.guest.cartoon.adapter;

import android.DisplayUtils;
import android.ImageLoader2;
import android.RoundOutlineProvider;
import android.UserManager;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavilia.guest.R;
import com.quavilia.guest.cartoon.bean.CartoonItem;

import java.util.List;

public class CartoonFollowAdapter extends BaseQuickAdapter<CartoonItem, BaseViewHolder>{

    /**
     * The division by 3 happens first and truncates. With a screen width of 1080 and 76dp = 228:
     * 852 / 3 = 284, 284 * 140 = 39760, 39760 / 100 = 397.
     */
    public final int itemHeight = (DisplayUtils.getInstance().getScreenWidth()
            - DisplayUtils.getInstance().dpToPx(76.0F))
            / 3 * 140 / 100;


    /**
     * itemHeight is fixed when the adapter is built and does not follow later screen changes.
     */
    public CartoonFollowAdapter(@Nullable List<CartoonItem> data) {
        super(R.layout.item_cartoon_item_follow, data);
    }


    @Override
    public void convert(BaseViewHolder helper, CartoonItem item) {
        if (null != item) {
            // The CartoonItem is stored as the row's tag, so the view alone gives back the item.
            helper.itemView.setTag(item);
            ImageView status = (ImageView)helper.getView(R.id.item_book_status);
            // isBookVip() is read again on each bind, so the icon reflects VIP state at bind time.
            int vipRes = UserManager.getInstance().isBookVip() ?  R.drawable.status_eqw_gqwyn_zokoqm_wamncd_qate_qnpamr_vip: R.drawable.status_tcmzc_gugt_lul_mfd_ymjm_mcrp_noimal;
            status.setImageResource(vipRes);
            View group = helper.getView(R.id.item_book_group);
            // Every cell gets the same height, replacing the layout's own value.
            group.getLayoutParams().height = itemHeight;
            group.setOutlineProvider(new RoundOutlineProvider(DisplayUtils.getInstance().dpToPx(3.0F)));
            helper.setText(R.id.item_book_title, item.getTitle());
            ImageView ivBook = (ImageView)helper.getView(R.id.item_book_cover);
            // The drawable picked by isBookVip() stays as the cover until loadImage loads the real
            // one.
            ivBook.setImageResource(UserManager.getInstance().isBookVip() ? R.drawable.status_eqw_gqwyn_zokoqm_wamncd_qate_qnpamr_vip: R.drawable.status_tcmzc_gugt_lul_mfd_ymjm_mcrp_noimal);
            ImageLoader2.getInstance().loadImage(ivBook, item.getCover());
        }

    }


}
