/*
 * Non-cancelable dialog placed at the center with an offset of 120. It shows a localized title,
 * tip and submit label taken from AppConfig's strings. The submit button dismisses the dialog and
 * then calls InvalidListener.onSubmit. The close button only dismisses it, so the listener is not
 * told about that tap.
 */
package com.quavilia.guest.cartoon.dialog;

import android.AppConfig;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.quavilia.guest.R;
import com.quavilia.guest.base.BaseDialog;

public class SuperInvalidDialog extends BaseDialog {
    public InvalidListener listener;

    public SuperInvalidDialog(Context context) {
        super(context);
        // The back key and outside touches do not close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_super_invali);
        setGravityAndOffset(Gravity.CENTER, 120);
    }

    @Override
    public void initView() {
        //tips
        TextView tipsView = findViewById(R.id.tv_tips);
        tipsView.setText(AppConfig.getInstance().localize(AppConfig.getInstance().getStrings().getVip_invalid()));
        //title
        TextView title = findViewById(R.id.dialog_title);
        title.setText(AppConfig.getInstance().localize(AppConfig.getInstance().getStrings().getSuper_tips_title()));
        TextView btn = findViewById(R.id.dialog_submit);
        btn.setText(AppConfig.getInstance().localize(AppConfig.getInstance().getStrings().getSuper_tips_submit()));
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first and calls the listener only if one has been set by then.
                dismiss();
                if (listener != null) {
                    listener.onSubmit();
                }
            }
        });
        findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Overrides the tip set in initView, and the text goes through the same localize call.
     */
    public void setTipsText(String text) {
        //tips
        TextView tipsView = findViewById(R.id.tv_tips);
        tipsView.setText(AppConfig.getInstance().localize(text));
    }

    public void setSubmitText(String text) {
        TextView submitView = findViewById(R.id.dialog_submit);
        submitView.setText(AppConfig.getInstance().localize(text));
    }

    /**
     * The listener is read on each click, so setting it after initView still takes effect.
     */
    public void setListener(InvalidListener listener) {
        this.listener = listener;
    }

    public interface InvalidListener {
        void onSubmit();
    }
}
