/*
 * Inflates view_toolbar and passes back-button taps to a replaceable ToolBarListener; with no
 * listener set, taps are ignored. ToolBarListener is a class rather than an interface, so a
 * subclass overrides only what it needs. If a subclass overrides onClick, onBackClick runs only
 * when that override calls super.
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
 * Title bar with a back button; a tap on back goes to the listener's onClick, which by default
 * hands it to onBackClick.
 */
public class ToolBar extends LinearLayout {
    public ToolBarListener listener;

    public ToolBar(Context context) {
        this(context, null);
    }

    public ToolBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_toolbar, this);
        findViewById(R.id.toolbar_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public void setTitle(String title) {
        ((TextView) findViewById(R.id.toolbar_title)).setText(title);
    }

    public void setListener(ToolBarListener listener) {
        this.listener = listener;
    }

    public static class ToolBarListener {
        public void onClick(View v) {
            onBackClick(v);
        }

        /**
         * Empty by default, so a plain ToolBarListener makes back taps do nothing.
         */
        public void onBackClick(View v) {
        }
    }
}
