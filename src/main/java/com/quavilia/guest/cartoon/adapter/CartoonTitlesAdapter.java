/*
 * Binds cartoon entries to rows with a bold title, intro, tags, a status badge and a fixed-height
 * rounded cover. The badge drawable, which also serves as the cover placeholder, depends on
 * whether UserManager reports the current user as a book VIP. The cover URL is then loaded over it
 * by ImageLoader2.
 */
package com.quavilia.guest.cartoon.adapter;

import android.UserManager;
import android.ImageLoader2;
import android.DisplayUtils;
import android.support.annotation.Nullable;
import android.RoundOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavilia.guest.R;
import com.quavilia.guest.cartoon.bean.CartoonItem;

import java.util.List;

public class CartoonTitlesAdapter extends BaseQuickAdapter<CartoonItem, BaseViewHolder> {
    /**
     * 80dp scaled by 105/78 in integer math. For example, at 3x density, 240 * 105 / 78 = 323px.
     */
    public final int coverHeight = DisplayUtils.getInstance().dpToPx(80f) * 105 / 78;

    public CartoonTitlesAdapter(@Nullable List<CartoonItem> data) {
        super(R.layout.item_cartoon_titles, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CartoonItem item) {
        if (item != null) {
            helper.itemView.setTag(item);
            TextView tv = (TextView) helper.getView(R.id.item_title);
            tv.setText(item.getTitle());
            // Bolding is applied on the paint, so the view's typeface stays as set in the layout.
            tv.getPaint().setFakeBoldText(true);
            ImageView statusIv = (ImageView) helper.getView(R.id.item_book_status);
            // The badge is checked on every bind, so a change in VIP status shows the next time a
            // row is rebound.
            statusIv.setImageResource(UserManager.getInstance().isBookVip() ?
                    R.drawable.status_eqw_gqwyn_zokoqm_wamncd_qate_qnpamr_vip :
                    R.drawable.status_tcmzc_gugt_lul_mfd_ymjm_mcrp_noimal);
            helper.setText(R.id.item_desp, item.getIntro())
                    .setText(R.id.item_dec, item.getTags());
            ImageView imageView = (ImageView) helper.getView(R.id.item_cover);
            imageView.setOutlineProvider(new RoundOutlineProvider(DisplayUtils.getInstance().dpToPx(3f)));
            // Writing into the existing layout params takes effect on the next layout pass of the
            // recycled row.
            imageView.getLayoutParams().height = coverHeight;
            // The same status drawable fills the cover until the image loader replaces it, so a
            // recycled row doesn't show the previous item's image.
            imageView.setImageResource(UserManager.getInstance().isBookVip() ?
                    R.drawable.status_eqw_gqwyn_zokoqm_wamncd_qate_qnpamr_vip :
                    R.drawable.status_tcmzc_gugt_lul_mfd_ymjm_mcrp_noimal);
            ImageLoader2.getInstance().loadImage(imageView, item.getCover());
        }
    }
}
