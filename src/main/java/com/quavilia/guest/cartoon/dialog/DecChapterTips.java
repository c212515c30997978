/*
 * Bottom, non-cancelable tips dialog that shows the user's guide tips and a submit button, both
 * localized through AppConfig. Submitting dismisses the dialog and then calls
 * TipsListener.onSubmit, while the close button only dismisses it.
 */
package com.quavilia.guest.cartoon.dialog;

import android.AppConfig;
import android.UserManager;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.quavilia.guest.R;
import com.quavilia.guest.base.BaseDialog;

public class DecChapterTips extends BaseDialog {
    public TipsListener listener;

    public DecChapterTips(Context context) {
        super(context, R.style.ButtomAnimationStyle);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_deblocking_tips);
        setGravity(Gravity.BOTTOM);
    }

    @Override
    public void initView() {
        // The text comes from UserManager's stored guide tips and can be replaced later through
        // setTipsText.
        String tips = UserManager.getInstance().getGuideTips();
        TextView tipsView = findViewById(R.id.tv_tips);
        tipsView.setText(AppConfig.getInstance().localize(tips));
        ((TextView) findViewById(R.id.dialog_submit)).setText(AppConfig.getInstance().localize(AppConfig.getInstance().getStrings().getSuper_deblocking_submit()));
        findViewById(R.id.dialog_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before the callback, so the listener runs while the dialog is already
                // closing. With no listener set, the tap just closes the dialog.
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
     * Both setters localize the given text the same way initView does and overwrite what it set.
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
     * The listener is read at click time, so it can be set before or after initView.
     */
    public void setListener(TipsListener listener) {
        this.listener = listener;
    }

    public interface TipsListener {
        void onSubmit();
    }

}
