package android;

import android.util.Log;

/**
 * The app's console log; BookApplication turns it off.
 */
public class ConsoleLogger {
    public static final String TAG = "ConsoleLogger";
    public static boolean enabled = true;

    public static void setEnabled(boolean enabled) {
        ConsoleLogger.enabled = enabled;
    }

    public static void log(String msg) {
        logAt(msg, Log.DEBUG);
    }

    /**
     * @param level an android.util.Log priority, e.g. Log.DEBUG (3)
     */
    public static void logAt(String msg, int level) {
        if (enabled) {
            Log.println(level, TAG, String.valueOf(msg));
        }
    }
}
