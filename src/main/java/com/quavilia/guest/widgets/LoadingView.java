/*
 * Builds its children in code: a vertical, centred column holding the spinner, the icon and the
 * text. Each show method starts from reset, so only the parts for the current state stay visible.
 * showLoading, showError and showEmpty also make the whole view visible, while showStatus on its
 * own changes only the children.
 */
package com.quavilia.guest.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Loading and status overlay: a spinner while loading, or an icon and a text (error, empty) that
 * ask for a retry on tap. Shows nothing after reset.
 */
public class LoadingView extends RelativeLayout {
    public ProgressBar progressBar;
    public ImageView iconView;
    public TextView statusView;
    public OnRefreshListener onRefreshListener;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        progressBar = new ProgressBar(context);
        iconView = new ImageView(context);
        statusView = new TextView(context);
        statusView.setGravity(Gravity.CENTER);
        box.addView(progressBar);
        box.addView(iconView);
        box.addView(statusView);
        // The column is centred in this RelativeLayout whatever size the overlay is given.
        LayoutParams centered = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        centered.addRule(CENTER_IN_PARENT);
        addView(box, centered);
        OnClickListener retry = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking the spinner drops taps while a load is running, so a retry cannot start
                // twice. With no listener set, a tap does nothing.
                if (onRefreshListener != null && progressBar.getVisibility() != VISIBLE) {
                    onRefreshListener.onRefresh();
                }
            }
        };
        iconView.setOnClickListener(retry);
        statusView.setOnClickListener(retry);
        // Starts with every child gone while the view itself stays visible, so it shows nothing
        // until a show method runs.
        reset();
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void reset() {
        progressBar.setVisibility(GONE);
        iconView.setVisibility(GONE);
        statusView.setVisibility(GONE);
    }

    public void showLoading() {
        showLoadingText(null);
    }

    public void showLoadingText(String text) {
        reset();
        setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        statusView.setText(text);
        // A null text hides the label, leaving only the spinner. An empty string still shows an
        // empty label.
        statusView.setVisibility(text == null ? GONE : VISIBLE);
    }

    /**
     * @param iconRes 0 for no icon
     */
    public void showStatus(String text, int iconRes) {
        reset();
        // Zero skips the icon. reset has already hidden it, so an icon from an earlier call does
        // not linger.
        if (iconRes != 0) {
            iconView.setImageResource(iconRes);
            iconView.setVisibility(VISIBLE);
        }
        statusView.setText(text);
        statusView.setVisibility(VISIBLE);
    }

    public void showError(String text) {
        // This comes first because showStatus touches only the children and would leave a hidden
        // overlay hidden.
        setVisibility(VISIBLE);
        showStatus(text, com.quavilia.guest.R.drawable.status_fdy_ilx_xwxjk_jiv_klqfio_pjhqc_error);
    }

    public void showEmpty(String text) {
        setVisibility(VISIBLE);
        showStatus(text, 0);
    }

    public void hide() {
        reset();
        setVisibility(GONE);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
