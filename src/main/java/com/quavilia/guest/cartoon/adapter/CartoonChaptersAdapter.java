/*
 * Lists chapters with item_cartoon_chapters. The chapter whose id equals selectedId is drawn in
 * orange with its root view selected, and chapters whose read flag is "1" are greyed. selectedId
 * is stored as "" when empty, while getSelectedId turns an empty value into "0" and keeps it. Each
 * bound row also loads the chapter cover into a 3dp rounded outline.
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

public class CartoonChaptersAdapter extends BaseQuickAdapter<Chapter, BaseViewHolder> {

    /**
     * The constructor and setter never store null, which convert relies on when it calls
     * selectedId.equals.
     */
    public String selectedId;

    public CartoonChaptersAdapter(@Nullable List<Chapter> data) {
        this(data, null);
    }

    public CartoonChaptersAdapter(@Nullable List<Chapter> data, String selectedId) {
        super(R.layout.item_cartoon_chapters, data);
        this.selectedId = TextUtils.isEmpty(selectedId)? "" :selectedId;
    }

    public String getSelectedId() {
        // The "0" is written back, so after one call convert compares ids against "0" instead of
        // "".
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
            // With the Chapter as its tag, the row view is enough to get its item back.
            helper.itemView.setTag(item);
            TextView name = (TextView)helper.getView(R.id.item_name);
            int textColor;
            // Selection takes priority over read state: selected is orange, read "1" is light
            // grey, anything else is dark grey.
            if (selectedId.equals(item.getId())) {
                textColor = Color.parseColor("#FF7800");
            } else {
                textColor = "1".equals(item.getIs_read()) ? Color.parseColor("#CCCCCC"): Color.parseColor("#333333");
            }
            name.setTextColor(textColor);
            // The status view hides only when free is exactly "1"; any other value, null included,
            // shows it.
            helper.getView(R.id.item_status).setVisibility("1".equals(item.getFree()) ? View.GONE : View.VISIBLE);
            name.setText(item.getChapter_name());
            // The root's selected state follows the same id check as the text colour.
            helper.getView(R.id.item_root_item).setSelected(selectedId.equals(item.getId()));
            ImageView ivCover = (ImageView)helper.getView(R.id.item_cover);
            ivCover.setOutlineProvider(new RoundOutlineProvider(DisplayUtils.getInstance().dpToPx(3.0F)));
            ImageLoader2.getInstance().loadImage(ivCover, item.getChaptercover());

        }
    }
}
