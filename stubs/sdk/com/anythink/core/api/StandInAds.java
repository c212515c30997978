package com.anythink.core.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.ads.ADActivity;

/**
 * Not part of the AnyThink SDK: plumbing shared by the ad stand-ins under com.anythink.* —
 * callbacks posted on the main thread, the plain solid view with the word "Ad", and full-screen
 * ads played in com.qq.e.ads.ADActivity (the ad network's own activity, as a real SDK does).
 */
public final class StandInAds {
    /** How long a shown splash, interstitial or reward video stays up. */
    public static final long SHOW_MS = 3000;
    public static final String EXTRA_COLOUR = "standin_colour";
    private static final String EXTRA_SESSION = "standin_session";
    private static int sessions;

    private StandInAds() {
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void postDelayed(Runnable r, long ms) {
        new Handler(Looper.getMainLooper()).postDelayed(r, ms);
    }

    public static TextView adView(Context context, int colour) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setTextColor(Color.WHITE);
        view.setTextSize(24);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(colour);
        view.setMinimumHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        return view;
    }

    /** Events of one full-screen ad; each runs on the main thread. */
    public interface FullScreen {
        void shown();

        /** The ad was tapped. */
        void clicked(Activity ad);

        /** SHOW_MS after it was shown, while it is still up. */
        void timeUp(Activity ad);

        /** The ad activity is gone (finished by time, tap, back or the app). */
        void closed();
    }

    /** Starts an ADActivity from {@code from} and reports its life to {@code events}. */
    public static void showFullScreen(Activity from, int colour, final FullScreen events) {
        final int session = ++sessions;
        final Application app = from.getApplication();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private boolean started;

            private boolean mine(Activity a) {
                return a instanceof ADActivity && a.getIntent().getIntExtra(EXTRA_SESSION, 0) == session;
            }

            @Override
            public void onActivityStarted(final Activity a) {
                if (started || !mine(a)) {
                    return;
                }
                started = true;
                ViewGroup content = a.findViewById(android.R.id.content);
                content.getChildAt(0).setOnClickListener(v -> events.clicked(a));
                events.shown();
                postDelayed(() -> {
                    if (!a.isFinishing() && !a.isDestroyed()) {
                        events.timeUp(a);
                    }
                }, SHOW_MS);
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (mine(a)) {
                    app.unregisterActivityLifecycleCallbacks(this);
                    events.closed();
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle b) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }
        });
        from.startActivity(new Intent(from, ADActivity.class)
                .putExtra(EXTRA_SESSION, session).putExtra(EXTRA_COLOUR, colour));
    }
}
