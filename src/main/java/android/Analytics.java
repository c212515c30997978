/*
 * Sends each event to Umeng's MobclickAgent with the application context. When debug is on, it
 * also logs the event and the stored channel through TaggedLogger. The channel is used only in
 * that log line, and setAppChannel ignores its context argument.
 */
package android;

import android.content.Context;

import com.quavilia.guest.BookApplication;
import com.umeng.analytics.MobclickAgent;

/**
 * Event statistics through Umeng, with the app's channel and a debug switch that also logs them.
 */
public class Analytics {
    public static volatile Analytics instance;
    public boolean debug;
    public String channel;

    public static Analytics getInstance() {
        // Takes the lock on every call, not just the first, and creates the instance once.
        synchronized (Analytics.class) {
            if (instance == null) {
                instance = new Analytics();
            }
            return instance;
        }
    }

    public void logEvent(String tag, String event) {
        if (debug) {
            TaggedLogger.log(tag, "event-->" + event + ",channel:" + channel);
        }
        MobclickAgent.onEvent(BookApplication.getInstance().getContext(), event);
    }

    public void setDebugMode(boolean debug) {
        this.debug = debug;
    }

    public void setAppChannel(Context context, String channel) {
        this.channel = channel;
    }
}
