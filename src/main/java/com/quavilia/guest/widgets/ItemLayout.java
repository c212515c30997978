/*
 * Inflates view_item_layout into this row. The two setters find item_title and item_more_title by
 * id and set their text. Those ids must exist in that layout, or findViewById returns null and
 * setText throws.
 */
package com.quavilia.guest.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavilia.guest.R;

/**
 * A settings row: a title on the left and a detail text ("more") on the right.
 */
public class ItemLayout extends LinearLayout {

    public ItemLayout(Context context) {
        this(context, null);
    }

    public ItemLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Both constructors end here, so the child views exist before any setter can run.
        View.inflate(context, R.layout.view_item_layout, this);
    }

    public void setItemTitle(String title) {
        ((TextView) findViewById(R.id.item_title)).setText(title);
    }

    public void setItemMoreTitle(String moreTitle) {
        ((TextView) findViewById(R.id.item_more_title)).setText(moreTitle);
    }
}
