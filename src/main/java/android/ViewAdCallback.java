package android;

import com.anythink.banner.api.ATBannerView;
import com.anythink.nativead.api.ATNative;

/**
 * Native and banner ad events from AdManager.
 */
public interface ViewAdCallback extends ErrorCallback {
    void onNativeLoaded(ATNative nativeAd);

    void onBannerLoaded(ATBannerView bannerView);

    void onClose();
}
