/*
 * A panel that shows three people counts and keeps raising them. loadNumbers reads the starting
 * counts from preferences key "a", then from the configured init_number_people setting, then from
 * a built-in default. It fills the labels, including any deblocking captions, and starts a
 * per-second timer. Each tick adds random amounts to the counts, refreshes the labels and saves
 * the counts back under "a", so the next load resumes from the saved values. release must be
 * called to stop the timer.
 */
package com.quavilia.guest.cartoon.view;

import android.content.Context;
import android.AppConfig;
import android.PrefsManager;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavilia.guest.R;
import com.quavilia.guest.index.entity.Deblocking;

public class SuperUserView extends RelativeLayout {
    /**
     * The running countdown, or null after it is cancelled.
     */
    public CountDownTimer timer;

    public SuperUserView(Context context) {
        this(context, null);
    }

    public SuperUserView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_super_user, this);
    }


    /**
     * These counts are shared between loadNumbers, which seeds them, and the timer, which raises
     * them.
     */
    public long people1;
    public long people2;
    public long people3;

    public TextView num1View;
    public TextView num2View;
    public TextView num3View;

    /**
     * The TextViews are looked up only on the first call and cached in the fields after that.
     */
    public void loadNumbers() {
        if (num1View == null) {
            num1View = (TextView) findViewById(R.id.tv_num1);
            num2View = (TextView) findViewById(R.id.tv_num2);
            num3View = (TextView) findViewById(R.id.tv_num3);
        }

        String data = PrefsManager.getInstance().getString("a");
        if (TextUtils.isEmpty(data)) {
            data = AppConfig.getInstance().getSettings().getInit_number_people();
        }
        if (TextUtils.isEmpty(data)) {
            data = "6847452,565985,58763";
        }

        // Expects at least three comma-separated values. Fewer than three makes the array indexing
        // below throw, and any extra values are ignored.
        String[] array = data.split(",");

        people1 = AppConfig.getInstance().parseInt(array[0]);
        people2 = AppConfig.getInstance().parseInt(array[1]);
        people3 = AppConfig.getInstance().parseInt(array[2]);

        num1View.setText(String.format(AppConfig.getInstance().getStrings().getSuper_people(), people1));
        num2View.setText(String.format(AppConfig.getInstance().getStrings().getSuper_people(), people2));
        num3View.setText(String.format(AppConfig.getInstance().getStrings().getSuper_people(), people3));

        // The captions change only when the settings provide a Deblocking object; otherwise the
        // layout's own text stays.
        Deblocking deblocking =  AppConfig.getInstance().getSettings().getDeblocking();
        if(deblocking!=null){
            ((TextView) findViewById(R.id.tv_tips)).setText(AppConfig.getInstance().localize(deblocking.getDeblocking_tips()));
            ((TextView) findViewById(R.id.tv_1)).setText(AppConfig.getInstance().localize(deblocking.getSub_title1()));
            ((TextView) findViewById(R.id.tv_2)).setText(AppConfig.getInstance().localize(deblocking.getSet_1_money()));
            ((TextView) findViewById(R.id.tv_num2_tips)).setText(AppConfig.getInstance().localize(deblocking.getSet_3_title()));
            ((TextView) findViewById(R.id.tv_num3_tips)).setText(AppConfig.getInstance().localize(deblocking.getSet_2_title()));
        }
        // Replaces any timer that is already running, so calling loadNumbers again does not stack
        // timers.
        startTimer();
    }

    private void startTimer() {
        cancelTimer();
        // Ticks every 1000 ms for 24 hours, up to 86,400 ticks. The count increments come from
        // AppConfig.random with the bounds shown for each count.
        timer = new CountDownTimer(24 * 60 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                people1 += AppConfig.getInstance().random(5, 10);
                people2 += AppConfig.getInstance().random(2, 4);
                people3 += AppConfig.getInstance().random(2, 4);
                if (num1View != null) {
                    num1View.setText(String.format(AppConfig.getInstance().getStrings().getSuper_people(), people1));
                    num2View.setText(String.format(AppConfig.getInstance().getStrings().getSuper_people(), people2));
                    num3View.setText(String.format(AppConfig.getInstance().getStrings().getSuper_people(), people3));
                }
                // Saved on every tick in the same comma format that loadNumbers parses.
                PrefsManager.getInstance().putString("a", people1 + "," + people2 + "," + people3);
            }

            @Override
            public void onFinish() {
            }
        };
        timer.start();

    }

    /**
     * Cancels the timer and clears the field so that later calls see no timer.
     */
    private synchronized void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Without this call, the timer keeps updating the labels and preferences until its 24 hours
     * run out.
     */
    public void release() {
        cancelTimer();
    }
}
