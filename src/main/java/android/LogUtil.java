package android;

import android.util.Log;

/**
 * Debug log of the screens; silent in release builds.
 */
public class LogUtil {

    public static void log(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            Log.d(tag, msg);
        }
    }
}
