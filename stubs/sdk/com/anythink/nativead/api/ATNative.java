package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.StandInAds;

import java.util.Map;

/**
 * Stand-in for AnyThink's native ad loader (com.anythink.nativead.api.ATNative): a request succeeds
 * without network and reports on the main thread.
 */
public class ATNative {
    private final ATNativeNetworkListener listener;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void makeAdRequest() {
        StandInAds.post(() -> {
            if (listener != null) {
                listener.onNativeAdLoaded();
            }
        });
    }
}
