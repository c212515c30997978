package com.anythink.interstitial.api;

import com.anythink.core.api.AdError;

/**
 * Stand-in for AnyThink's auto-load listener of interstitials
 * (com.anythink.interstitial.api.ATInterstitialAutoLoadListener).
 */
public interface ATInterstitialAutoLoadListener {
    void onInterstitialAutoLoaded(String placementId);

    void onInterstitialAutoLoadFail(String placementId, AdError adError);
}
