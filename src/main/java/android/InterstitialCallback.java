/*
 * Interstitial listener: the loaded ad plus show, click and close events; errors come through
 * ErrorCallback.
 */
package android;

import com.anythink.interstitial.api.ATInterstitial;

/**
 * Interstitial ad events from AdManager.
 */
public interface InterstitialCallback extends ErrorCallback {
    void onLoaded(ATInterstitial interstitial);

    void onShow();

    void onClick();

    void onClose();
}
