package com.anythink.nativead.api;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.StandInAds;

/**
 * Stand-in for AnyThink's loaded native ad (com.anythink.nativead.api.NativeAd): rendered, it is a
 * solid view with the word "Ad" that a tap closes (the container hides itself).
 */
public class NativeAd {

    public void renderAdContainer(final ATNativeAdView view, View selfRenderView) {
        View ad = StandInAds.adView(view.getContext(), Color.rgb(0x0F, 0x76, 0x6E));
        ad.setOnClickListener(v -> view.setVisibility(View.GONE));
        view.removeAllViews();
        view.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
