package android;

import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;

/**
 * Sets up the logger at process start: full output in debug builds, none in release.
 */
public class StartupHelper {
    public static final String TAG = "cartoon";

    public static void init() {
        Logger.init(TAG).logLevel(BuildConfig.DEBUG ? LogLevel.FULL : LogLevel.NONE);
    }
}
