/*
 * Binds category tabs to rows that show a title and an icon. The icon gets a 5dp round-outline
 * provider and is filled by ImageLoader2. Each row's view is tagged with its tab object.
 */
package com.quavilia.guest.cartoon.adapter;

import android.ImageLoader2;
import android.DisplayUtils;
import android.support.annotation.Nullable;
import android.RoundOutlineProvider;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavilia.guest.R;
import com.quavilia.guest.cartoon.bean.ClassTab;

import java.util.List;

public class CartoonTabsAdapter extends BaseQuickAdapter<ClassTab, BaseViewHolder> {

    public CartoonTabsAdapter(@Nullable List<ClassTab> data) {
        super(R.layout.item_cartoon_tabs, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ClassTab item) {
        // The tab is stored on the row view so code holding only the view can recover it.
        helper.itemView.setTag(item);
        ImageView iconIv = (ImageView) helper.getView(R.id.item_icon);
        helper.setText(R.id.item_title, item.getTitle());
        iconIv.setOutlineProvider(new RoundOutlineProvider(DisplayUtils.getInstance().dpToPx(5f)));
        ImageLoader2.getInstance().loadImage(iconIv, item.getIcon());
    }
}
