package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.StandInAds;

/**
 * Stand-in for AnyThink's interstitial (com.anythink.interstitial.api.ATInterstitial): loads
 * without network; shown, it is ADActivity with a solid view and the word "Ad", closed on tap
 * (after a click) or after StandInAds.SHOW_MS.
 */
public class ATInterstitial {
    static final int COLOUR = Color.rgb(0x5B, 0x21, 0xB6);
    private ATInterstitialListener listener;

    /**
     * The context and placement id are ignored here, whereas the SDK loads the ads set up for that
     * placement.
     */
    public ATInterstitial(Context context, String placementId) {
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * Always succeeds without network; the SDK can instead report onInterstitialAdLoadFail.
     */
    public void load() {
        StandInAds.post(() -> {
            if (listener != null) {
                listener.onInterstitialAdLoaded();
            }
        });
    }

    public void show(Activity activity) {
        StandInAds.showFullScreen(activity, COLOUR, new StandInAds.FullScreen() {
            @Override
            public void shown() {
                if (listener != null) {
                    listener.onInterstitialAdShow(new ATAdInfo());
                }
            }

            @Override
            public void clicked(Activity ad) {
                if (listener != null) {
                    listener.onInterstitialAdClicked(new ATAdInfo());
                }
                ad.finish();
            }

            @Override
            public void timeUp(Activity ad) {
                ad.finish();
            }

            @Override
            public void closed() {
                if (listener != null) {
                    listener.onInterstitialAdClose(new ATAdInfo());
                }
            }
        });
    }
}
