/*
 * Loads one ad and shows it in this frame. The caller sets the width, type, source and post, then
 * calls loadAd, which asks AdManager for a banner or a native ad and passes this view as the
 * callback. AdManager answers through onBannerLoaded or onNativeLoaded, which replace the frame's
 * children with the ad and make the frame visible, or through onError or onClose, which hide it.
 */
package com.quavilia.guest.mob.photo;

import android.AdManager;
import android.AdSlots;
import android.ViewAdCallback;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerView;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.NativeAd;

/**
 * A list or page ad slot: loads the ad of its post (ad code) through AdManager, a banner when the
 * ad type says so and a native express ad otherwise, and shows it in itself. Only ads of the SDK
 * source are loaded here.
 */
public class ExpressAdView extends FrameLayout implements ViewAdCallback {
    /**
     * Width in dp, given to AdManager unchanged; it is 0 until setAdWidth is called.
     */
    private float adWidth;
    private String adType;
    private String adSource;
    private String adPost;

    public ExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdWidth(float widthDp) {
        this.adWidth = widthDp;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public void setAdPost(String adPost) {
        this.adPost = adPost;
    }

    public void loadAd() {
        // Any other source returns here and leaves the view's content and visibility untouched.
        if (!AdSlots.SOURCE_SDK.equals(adSource)) {
            return;
        }
        if (AdSlots.TYPE_BANNER.equals(adType)) {
            AdManager.getInstance().loadBanner(getContext(), adPost, adWidth, 0, this);
        } else {
            // Passes null when the view's context is not an Activity itself, for example a wrapped
            // context.
            AdManager.getInstance().loadNativeAd(getContext() instanceof Activity ? (Activity) getContext() : null,
                    adPost, 1, adWidth, this);
        }
    }

    private void showAd(View ad) {
        // Clears any earlier ad first, so after a reload only the newest one is shown.
        removeAllViews();
        addView(ad);
        setVisibility(View.VISIBLE);
    }

    @Override
    public void onBannerLoaded(ATBannerView bannerView) {
        showAd(bannerView);
    }

    @Override
    public void onNativeLoaded(ATNative nativeAd) {
        NativeAd ad = nativeAd.getNativeAd();
        // If the object holds no native ad, the view stays as it was.
        if (ad != null) {
            ATNativeAdView adView = new ATNativeAdView(getContext());
            ad.renderAdContainer(adView, null);
            showAd(adView);
        }
    }

    @Override
    public void onError(int code, String message) {
        setVisibility(View.GONE);
    }

    @Override
    public void onClose() {
        removeAllViews();
        setVisibility(View.GONE);
    }
}
