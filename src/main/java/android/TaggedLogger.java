package android;

import android.util.Log;

/**
 * Log with a caller's tag; BookApplication turns it off.
 */
public class TaggedLogger {
    public static boolean enabled = true;

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
