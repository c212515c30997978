package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.StandInAds;

/**
 * Stand-in for AnyThink's reward video (com.anythink.rewardvideo.api.ATRewardVideoAd): loads without
 * network; shown, it plays in ADActivity as a solid view with the word "Ad" and reports play start,
 * then after StandInAds.SHOW_MS the reward and play end, and closes. A tap is a click. Whether the
 * reward unlocks anything is left to the app and its server.
 */
public class ATRewardVideoAd {
    static final int COLOUR = Color.rgb(0x14, 0x6C, 0x2E);
    private ATRewardVideoListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        StandInAds.post(() -> {
            ready = true;
            if (listener != null) {
                listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        StandInAds.showFullScreen(activity, COLOUR, new StandInAds.FullScreen() {
            @Override
            public void shown() {
                if (listener != null) {
                    listener.onRewardedVideoAdPlayStart(new ATAdInfo());
                }
            }

            @Override
            public void clicked(Activity ad) {
                if (listener != null) {
                    listener.onRewardedVideoAdPlayClicked(new ATAdInfo());
                }
            }

            @Override
            public void timeUp(Activity ad) {
                if (listener != null) {
                    listener.onReward(new ATAdInfo());
                    listener.onRewardedVideoAdPlayEnd(new ATAdInfo());
                }
                ad.finish();
            }

            @Override
            public void closed() {
                if (listener != null) {
                    listener.onRewardedVideoAdClosed(new ATAdInfo());
                }
            }
        });
    }
}
