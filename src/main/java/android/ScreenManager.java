/*
 * A singleton that sets or clears FLAG_FULLSCREEN on an activity's window, hiding or showing the
 * status bar.
 */
package android;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Switches an activity's window in and out of full screen.
 */
public class ScreenManager {
    public static volatile ScreenManager instance;

    public static ScreenManager getInstance() {
        synchronized (ScreenManager.class) {
            if (instance == null) {
                instance = new ScreenManager();
            }
            return instance;
        }
    }

    /**
     * Adding or clearing a flag that is already in that state has no further effect, so repeated
     * calls with the same value change nothing.
     */
    public void setFullscreen(boolean fullscreen, Activity activity) {
        if (fullscreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
