/*
 * A footer bar with previous-chapter and next-chapter buttons. Both buttons forward taps to a
 * ChapterView listener the host supplies. setTitle rewrites the next button's label from a chapter
 * title, while the previous button's label is set once from the configured strings when the view
 * is built.
 */
package com.quavilia.guest.cartoon.view;

import android.content.Context;
import android.AppConfig;
import android.ChapterView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavilia.guest.R;
import com.quavilia.guest.cartoon.activity.PreviewBaseActivity;

/**
 * 选择章节控件
 */
public class ChapterFooterView extends RelativeLayout {
    /**
     * Read on every tap and null-checked there, so taps before setListener is called do nothing.
     */
    public ChapterView listener;

    public ChapterFooterView(Context context) {
        this(context, null);
    }

    public ChapterFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChapterFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_chapter_footer, this);
        // A single listener serves both buttons and dispatches on the clicked view's id; views
        // with other ids are ignored.
        OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    case R.id.btn_chapter_last:
                        if (listener != null) {
                            listener.lastChapter();
                        }
                        break;
                    case R.id.btn_chapter_next:
                        if (listener != null) {
                            listener.nextChapter();
                        }
                        break;
                }
            }
        };
        findViewById(R.id.btn_chapter_last).setOnClickListener(clickListener);
        findViewById(R.id.btn_chapter_next).setOnClickListener(clickListener);

        ((TextView) findViewById(R.id.btn_chapter_last)).setText(AppConfig.getInstance().getStrings().getChapter_back());
    }

    public void setListener(ChapterView listener) {
        this.listener = listener;
    }

    /**
     * Builds the next-button label from the title. The sentinel UN_ALL_CHAPTER is shown unchanged.
     * Any other title is split on whitespace and its second token, or its only token, is formatted
     * into the text_next2 template. For example, "Chapter 12" gives "12" and "Epilogue" gives
     * "Epilogue".
     */
    public void setTitle(String title) {

        TextView tvNext = (TextView) findViewById(R.id.btn_chapter_next);
        if (!TextUtils.isEmpty(title)) {
            if (PreviewBaseActivity.UN_ALL_CHAPTER.equals(title) ) {
                tvNext.setText(title);
            } else {
                String[] parts  = title.split("\\s+");
                if (parts.length > 1) {
                    tvNext.setText(String.format(AppConfig.getInstance().getStrings().getText_next2(),parts[1]));
                } else {
                    tvNext.setText(String.format(AppConfig.getInstance().getStrings().getText_next2(),parts[0]));
                }
            }
        } else {
            // Reached only for a null or empty title, so the ternary always passes "" and the
            // template is shown with an empty argument.
            tvNext.setText(String.format(AppConfig.getInstance().getStrings().getText_next2(), TextUtils.isEmpty(title) ? "" : title));
        }
    }
}
