/*
 * Converts between dp and pixels, reports screen size and density, and adjusts system UI for
 * activities, all based on the display metrics of the application context from BookApplication. A
 * single lazily created instance is shared.
 */
package android;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;

import com.quavilia.guest.BookApplication;

public class DisplayUtils {

    public static volatile DisplayUtils instance;

    /**
     * Locks on every call, not only on first creation, so all callers get the same instance.
     */
    public static DisplayUtils getInstance() {
        synchronized (DisplayUtils.class) {
            if (instance == null)
                instance = new DisplayUtils();
            return instance;
        }
    }

    public int dpToPx(float dp) {
        float scale = BookApplication.getInstance().getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5
        // = 28 px.
        return (int) ((dp * scale) + 0.5f);
    }

    public int getDensityDpi() {
        return BookApplication.getInstance().getContext().getResources().getDisplayMetrics().densityDpi;
    }

    public int getScreenHeight() {
        return BookApplication.getInstance().getContext().getResources().getDisplayMetrics().heightPixels;
    }

    public float getScreenHeightDp() {
        // Always a whole number, because pxToDp rounds to int before widening to float.
        return pxToDp(getScreenHeight());
    }

    public int getScreenWidth() {
        return BookApplication.getInstance().getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public float getScreenWidthDp() {
        return pxToDp(getScreenWidth());
    }

    public int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            // Looks the platform status bar dimension up by name; an id of 0 leaves the result at
            // 0, while a thrown exception falls back to 25 dp.
            int resourceId = context.getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = context.getApplicationContext().getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = dpToPx(25);
        }
        return result;
    }

    public void hideActionBarFullscreen(AppCompatActivity activity) {
        // Sticky immersive mode lets the hidden navigation bar reappear briefly after a swipe and
        // hide again on its own.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().hide();
        }
    }

    public int pxToDp(float px) {
        DisplayMetrics displayMetrics = BookApplication.getInstance().getContext().getResources().getDisplayMetrics();
        float density = displayMetrics.density;
        // A non-positive density would make the division meaningless, so pixels are then treated
        // as dp.
        if (density <= 0) density = 1f;
        // 300 px at density 2 gives 150 + 0.5, which truncates to 150.
        return (int) (px / density + 0.5f);
    }

    public void setOutlineRadius(View view, int radius) {
        view.setOutlineProvider(new RoundOutlineProvider(radius));
    }
}
