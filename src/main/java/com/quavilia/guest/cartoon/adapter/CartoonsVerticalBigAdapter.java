/*
 * Binds cartoon entries to full-width vertical cards with a title, an intro and a tall rounded
 * cover. The cover height is computed once from the screen width. The image prefers the crosswise
 * URL over the plain cover.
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

public class CartoonsVerticalBigAdapter extends BaseQuickAdapter<CartoonItem, BaseViewHolder> {
    /**
     * For example, with 1080px at 3x density: (1080 - 54) * 175 / 357 = 502px.
     */
    public final int coverHeight = (DisplayUtils.getInstance().getScreenWidth()
            - DisplayUtils.getInstance().dpToPx(18f)) * 175 / 357;

    public CartoonsVerticalBigAdapter(@Nullable List<CartoonItem> data) {
        super(R.layout.item_cartoon_item_ver_big, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CartoonItem item) {
        if (item != null) {
            helper.itemView.setTag(item);
            helper.setText(R.id.item_book_title, item.getTitle())
                    .setText(R.id.item_book_desc, item.getIntro());
            ImageView imageView = (ImageView) helper.getView(R.id.item_book_cover);
            imageView.getLayoutParams().height = coverHeight;
            DisplayUtils.getInstance().setOutlineRadius(imageView, DisplayUtils.getInstance().dpToPx(12f));
            // An empty crosswise_img falls back to cover.
            ImageLoader2.getInstance().loadImage(imageView,
                    TextUtils.isEmpty(item.getCrosswise_img()) ? item.getCover() : item.getCrosswise_img());
        }
    }
}
