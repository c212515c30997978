package android;

import android.util.Log;

/**
 * Request logging, on in debug builds only.
 */
public class HttpLog {
    public static boolean debug = BuildConfig.DEBUG;

    public static void log(String msg) {
        if (debug) {
            Log.d("HttpLog", msg);
        }
    }
}
