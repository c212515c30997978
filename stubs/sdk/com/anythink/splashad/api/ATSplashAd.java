package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.StandInAds;

/**
 * Stand-in for AnyThink's splash ad (com.anythink.splashad.api.ATSplashAd): loads without network
 * and reports on the main thread; shown, it is a solid view with the word "Ad" in the container
 * that is dismissed on tap (after a click) or after StandInAds.SHOW_MS.
 */
public class ATSplashAd {
    private final ATSplashAdListener listener;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener, String defaultAdSourceConfig) {
        this.listener = listener;
    }

    public void loadAd() {
        StandInAds.post(() -> listener.onAdLoaded(false));
    }

    public void show(Activity activity, final ViewGroup container) {
        final View view = StandInAds.adView(activity, Color.rgb(0x1E, 0x3A, 0x8A));
        final boolean[] dismissed = new boolean[1];
        final Runnable dismiss = () -> {
            if (!dismissed[0]) {
                dismissed[0] = true;
                container.removeView(view);
                listener.onAdDismiss(new ATAdInfo(), new ATSplashAdExtraInfo());
            }
        };
        view.setOnClickListener(v -> {
            if (!dismissed[0]) {
                listener.onAdClick(new ATAdInfo());
                dismiss.run();
            }
        });
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        StandInAds.post(() -> listener.onAdShow(new ATAdInfo()));
        StandInAds.postDelayed(dismiss, StandInAds.SHOW_MS);
    }
}
