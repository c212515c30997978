/*
 * Shows a text popup at the top of a reward ad's activity and takes it down after POPUP_MILLIS
 * with a CountDownTimer. stopTimer is the one teardown path, used by the timer's onFinish, by
 * dismissAdActivity and by each new showPopupWindow, so at most one popup and one timer exist at a
 * time.
 */
package android;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.quavilia.guest.BookApplication;
import com.quavilia.guest.mob.RewardActivity;

/**
 * Tips shown on top of the ad SDK's full-screen activity while a reward video plays; a timer takes
 * the popup down again.
 */
public class AdWindowManager {
    private static final long POPUP_MILLIS = 5000;
    private static volatile AdWindowManager instance;
    private PopupWindow popupWindow;
    private CountDownTimer timer;

    public static AdWindowManager getInstance() {
        if (instance == null) {
            synchronized (AdWindowManager.class) {
                if (instance == null) {
                    instance = new AdWindowManager();
                }
            }
        }
        return instance;
    }

    /**
     * Cancels the timer before dismissing the popup, so a pending onFinish cannot run against a
     * popup that is already gone. Both fields are nulled, so a second call does nothing more.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    public void dismissAdActivity(Activity adActivity) {
        stopTimer();
        // Skips an activity that is null or already finishing, so finish is not called twice.
        if (adActivity != null && !adActivity.isFinishing()) {
            adActivity.finish();
        }
    }

    public void showPopupWindow(Activity adActivity, int windowStyle) {
        // Clears any earlier popup and timer first, so a second call replaces the popup instead of
        // stacking another one.
        stopTimer();
        TextView textView = new TextView(adActivity);
        // Any windowStyle other than WINDOW_STYLE_TASK gets the super-unlock tips.
        textView.setText(windowStyle == RewardActivity.WINDOW_STYLE_TASK
                ? AppConfig.getInstance().getStrings().getTask_title()
                : AppConfig.getInstance().getStrings().getSuper_unlock_tips());
        popupWindow = new PopupWindow(textView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.showAtLocation(adActivity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
        // The tick interval equals the whole duration, so the timer's only job is to call onFinish
        // once, 5000 ms after it starts.
        timer = new CountDownTimer(POPUP_MILLIS, POPUP_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                stopTimer();
            }
        }.start();
    }

    public void showSceneTips(String scene) {
        // Other scenes show no tip.
        if (AdSlots.TASK_SCENE.equals(scene)) {
            Toast.makeText(BookApplication.getInstance().getContext(),
                    AppConfig.getInstance().getStrings().getTask_step1(), Toast.LENGTH_SHORT).show();
        }
    }
}
