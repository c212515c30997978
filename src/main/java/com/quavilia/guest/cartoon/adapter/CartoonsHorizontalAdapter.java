/*
 * Binds cartoon entries to square cover cards in a horizontal list, three per screen width. Each
 * bind forces the cover and the root card to the computed size, then rounds the corners and sets
 * the title and intro. The image source depends on the item's category and on which image URLs are
 * present.
 */
package com.quavilia.guest.cartoon.adapter;

import android.ImageLoader2;
import android.DisplayUtils;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavilia.guest.R;
import com.quavilia.guest.cartoon.bean.CartoonItem;

import java.util.List;

public class CartoonsHorizontalAdapter extends BaseQuickAdapter<CartoonItem, BaseViewHolder> {

    /**
     * For example, with 1080px at 3x density: (1080 - 171) / 3 = 303px, which serves as both width
     * and height.
     */
    public final int coverSize = (DisplayUtils.getInstance().getScreenWidth()
            - DisplayUtils.getInstance().dpToPx(57f)) / 3;

    public CartoonsHorizontalAdapter(@Nullable List<CartoonItem> data) {
        super(R.layout.item_cartoon_item_hor, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CartoonItem item) {
        if (item != null) {
            helper.itemView.setTag(item);
            ImageView imageView = (ImageView) helper.getView(R.id.item_book_cover);
            imageView.getLayoutParams().width = coverSize;
            imageView.getLayoutParams().height = coverSize;
            // The root is made as wide as the cover, so the title and intro wrap within the card's
            // width.
            helper.getView(R.id.item_root_item).getLayoutParams().width = coverSize;
            DisplayUtils.getInstance().setOutlineRadius(imageView, DisplayUtils.getInstance().dpToPx(12f));
            helper.setText(R.id.item_book_title, item.getTitle())
                    .setText(R.id.item_book_desc, item.getIntro());
            // Category "4" with an empty coverl shows a bundled drawable and loads nothing.
            // Otherwise crosswise_img is preferred, falling back to cover when it is empty.
            if ("4".equals(item.getItem_category()) && TextUtils.isEmpty(item.getCoverl())) {
                imageView.setImageResource(R.drawable.ic_scvn_gbs_virw_rvfy_xiaoze);
            } else {
                ImageLoader2.getInstance().loadImage(imageView,
                        TextUtils.isEmpty(item.getCrosswise_img()) ? item.getCover() : item.getCrosswise_img());
            }

        }
    }
}
