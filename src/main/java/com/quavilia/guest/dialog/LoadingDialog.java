/*
 * Builds a dialog in code with no title and no cancel: a horizontal box holds a spinner and a text
 * view, and setMessage replaces that text. TopActivity creates one, sets its message and shows it.
 */
package com.quavilia.guest.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small modal dialog: a spinner and a message.
 */
public class LoadingDialog extends Dialog {
    public TextView messageView;

    public LoadingDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back does not close it, so the owner has to dismiss it.
        setCancelable(false);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.HORIZONTAL);
        box.setGravity(Gravity.CENTER_VERTICAL);
        // 16dp in pixels, for example 48px at density 3.0. It pads the box and also sets the gap
        // before the text.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        box.setPadding(padding, padding, padding, padding);
        messageView = new TextView(activity);
        messageView.setPadding(padding, 0, 0, 0);
        box.addView(new ProgressBar(activity));
        box.addView(messageView);
        setContentView(box);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}
