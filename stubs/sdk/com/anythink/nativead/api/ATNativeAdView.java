package com.anythink.nativead.api;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for AnyThink's native ad container view (com.anythink.nativead.api.ATNativeAdView); a
 * NativeAd renders into it.
 */
public class ATNativeAdView extends FrameLayout {

    public ATNativeAdView(Context context) {
        super(context);
    }
}
