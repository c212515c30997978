/*
 * Stacks a spinner above a centred text view, both built in code. showLoading makes the spinner
 * visible and sets the text; showError hides the spinner and sets the text. The spinner is visible
 * from the start, as a new view is by default.
 */
package com.quavilia.guest.mob.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The reward page's state: a spinner with a message while the video loads, the message alone on
 * an error or when done.
 */
public class RewardLoadingView extends LinearLayout {
    private final ProgressBar progressBar;
    private final TextView textView;

    public RewardLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(progressBar);
        addView(textView);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void showLoading(String text) {
        // Made visible again here because showError may have hidden it, which lets the two calls
        // alternate.
        progressBar.setVisibility(View.VISIBLE);
        textView.setText(text);
    }

    public void showError(String text) {
        progressBar.setVisibility(View.GONE);
        textView.setText(text);
    }
}
