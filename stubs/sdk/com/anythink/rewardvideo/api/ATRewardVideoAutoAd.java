package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.StandInAds;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for AnyThink's auto-loaded reward videos (com.anythink.rewardvideo.api.ATRewardVideoAutoAd):
 * placements load without network and load again after each show, as the SDK's auto mode does; a
 * show plays like ATRewardVideoAd (start, then reward, end and close).
 */
public class ATRewardVideoAutoAd {
    private static final Map<String, ATAdStatusInfo> STATUS = new HashMap<>();
    private static ATRewardVideoAutoLoadListener loadListener;

    /**
     * The context is ignored and every placement loads without network; the SDK loads over the
     * network and can report onRewardVideoAutoLoadFail, never called here.
     */
    public static void init(Context context, String[] placementIds, ATRewardVideoAutoLoadListener listener) {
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
                loadListener.onRewardVideoAutoLoaded(placementId);
            }
        });
    }

    public static ATAdStatusInfo checkAdStatus(String placementId) {
        ATAdStatusInfo info = STATUS.get(placementId);
        return info != null ? info : new ATAdStatusInfo(false, false);
    }

    public static void show(Activity activity, final String placementId, final ATRewardVideoAutoEventListener listener) {
        if (!checkAdStatus(placementId).isReady()) {
            return;
        }
        STATUS.remove(placementId);
        StandInAds.showFullScreen(activity, ATRewardVideoAd.COLOUR, new StandInAds.FullScreen() {
            @Override
            public void shown() {
                listener.onRewardedVideoAdPlayStart(new ATAdInfo());
            }

            @Override
            public void clicked(Activity ad) {
                listener.onRewardedVideoAdPlayClicked(new ATAdInfo());
            }

            @Override
            public void timeUp(Activity ad) {
                // Here the reward always comes SHOW_MS after start; the SDK reports it when the ad
                // network grants it.
                listener.onReward(new ATAdInfo());
                listener.onRewardedVideoAdPlayEnd(new ATAdInfo());
                ad.finish();
            }

            @Override
            public void closed() {
                listener.onRewardedVideoAdClosed(new ATAdInfo());
                load(placementId);
            }
        });
    }
}
