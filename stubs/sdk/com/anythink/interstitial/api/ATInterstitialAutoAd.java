package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.StandInAds;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for AnyThink's auto-loaded interstitials (com.anythink.interstitial.api.ATInterstitialAutoAd):
 * placements load without network and load again after each show; a show behaves like ATInterstitial.
 */
public class ATInterstitialAutoAd {
    private static final Map<String, ATAdStatusInfo> STATUS = new HashMap<>();
    private static ATInterstitialAutoLoadListener loadListener;

    /**
     * The context is ignored and every placement loads without network; the SDK loads over the
     * network and can report onInterstitialAutoLoadFail, which this stub never calls.
     */
    public static void init(Context context, String[] placementIds, ATInterstitialAutoLoadListener listener) {
        loadListener = listener;
        for (String id : placementIds) {
            load(id);
        }
    }

    private static void load(final String placementId) {
        STATUS.put(placementId, new ATAdStatusInfo(true, false));
        StandInAds.post(() -> {
            STATUS.put(placementId, new ATAdStatusInfo(false, true));
            if (loadListener != null) {
                loadListener.onInterstitialAutoLoaded(placementId);
            }
        });
    }

    public static ATAdStatusInfo checkAdStatus(String placementId) {
        ATAdStatusInfo info = STATUS.get(placementId);
        return info != null ? info : new ATAdStatusInfo(false, false);
    }

    public static void show(Activity activity, final String placementId, final ATInterstitialAutoEventListener listener) {
        if (!checkAdStatus(placementId).isReady()) {
            return;
        }
        STATUS.remove(placementId);
        StandInAds.showFullScreen(activity, ATInterstitial.COLOUR, new StandInAds.FullScreen() {
            @Override
            public void shown() {
                listener.onInterstitialAdShow(new ATAdInfo());
            }

            @Override
            public void clicked(Activity ad) {
                listener.onInterstitialAdClicked(new ATAdInfo());
                ad.finish();
            }

            @Override
            public void timeUp(Activity ad) {
                ad.finish();
            }

            @Override
            public void closed() {
                listener.onInterstitialAdClose(new ATAdInfo());
                load(placementId);
            }
        });
    }
}
