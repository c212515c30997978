/*
 * Splash ad listener: the loaded ad, its show, click and close events, and a timeout.
 */
package android;

import com.anythink.splashad.api.ATSplashAd;

/**
 * Splash ad events from AdManager.loadSplash.
 */
public interface SplashCallback extends ErrorCallback {
    void onShow();

    void onClick();

    void onClose();

    void onTimeOut();

    void onSuccess(ATSplashAd splashAd);
}
