package android;

import com.anythink.splashad.api.ATSplashAd;

/**
 * Splash ad events from AdManager.loadSplash.
 */
public interface SplashCallback extends ErrorCallback {
    void inShow();

    void inClick();

    void inClose();

    void inTimeOut();

    void inSuccess(ATSplashAd splashAd);
}
