/*
 * Lists chapters with the dialog layout item_cartoon_dialog_chapters. Ids, colours, the free badge
 * and covers work as in the chapter list adapter, and each row also shows the chapter's add time.
 * selectedId is stored as "" when empty; getSelectedId turns an empty value into "0" and keeps it.
 * Unlike the chapter list, this adapter does not mark a root view selected.
 */
package com.quavilia.guest.cartoon.adapter;

import android.DisplayUtils;
import android.ImageLoader2;
import android.RoundOutlineProvider;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavilia.guest.R;
import com.quavilia.guest.cartoon.bean.Chapter;

import java.util.List;

public class CartoonChaptersDialogAdapter extends BaseQuickAdapter<Chapter, BaseViewHolder> {

    /**
     * Set to "" when empty and never to null by the constructor or setter, so convert can call
     * equals on it.
     */
    public String selectedId;

    public CartoonChaptersDialogAdapter(@Nullable List<Chapter> data) {
        this(data, null);
    }

    public CartoonChaptersDialogAdapter(@Nullable List<Chapter> data, String selectedId) {
        super(R.layout.item_cartoon_dialog_chapters, data);
        this.selectedId = TextUtils.isEmpty(selectedId)? "" :selectedId;
    }

    public String getSelectedId() {
        // Writing "0" back means later binds compare ids against "0" rather than "".
        if (TextUtils.isEmpty(selectedId)) {
            selectedId = "0";
        }
        return selectedId;
    }


    public void setSelectedId(String selectedId) {
        this.selectedId = TextUtils.isEmpty(selectedId)? "" : selectedId;
    }

    @Override
    public void convert(BaseViewHolder helper, Chapter item) {
        if (null != item) {
            helper.itemView.setTag(item);
            TextView name = (TextView)helper.getView(R.id.item_name);
            int textColor;
            // A selected chapter is orange whatever its read flag; otherwise "1" means light grey
            // and anything else dark grey.
            if (selectedId.equals(item.getId())) {
                textColor = Color.parseColor("#FF7800");
            } else {
                textColor = "1".equals(item.getIs_read()) ? Color.parseColor("#CCCCCC"): Color.parseColor("#333333");
            }
            name.setTextColor(textColor);
            // Only a free value of exactly "1" hides the status view.
            helper.getView(R.id.item_status).setVisibility("1".equals(item.getFree()) ? View.GONE : View.VISIBLE);
            name.setText(item.getChapter_name());
            ImageView ivCover = (ImageView)helper.getView(R.id.item_cover);
            ivCover.setOutlineProvider(new RoundOutlineProvider(DisplayUtils.getInstance().dpToPx(3.0F)));
            TextView duration = (TextView)helper.getView(R.id.item_duration);
            // The add time is shown as the raw string received, with no formatting.
            duration.setText(item.getAddtime());
            ImageLoader2.getInstance().loadImage(ivCover, item.getChaptercover());

        }
    }
}
