package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.StandInAds;

/**
 * Stand-in for AnyThink's banner view (com.anythink.banner.api.ATBannerView): loads without network;
 * the banner is a solid view with the word "Ad", reported shown once on screen, and a tap clicks
 * and closes it (the view hides itself).
 */
public class ATBannerView extends FrameLayout {
    private ATBannerListener listener;
    private boolean loaded;
    private boolean shown;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StandInAds.post(() -> {
            removeAllViews();
            View ad = StandInAds.adView(getContext(), Color.rgb(0xB4, 0x53, 0x09));
            ad.setOnClickListener(v -> {
                setVisibility(View.GONE);
                if (listener != null) {
                    listener.onBannerClicked(new ATAdInfo());
                    listener.onBannerClose(new ATAdInfo());
                }
            });
            addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            loaded = true;
            if (listener != null) {
                listener.onBannerLoaded();
            }
            reportShow();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reportShow();
    }

    private void reportShow() {
        if (loaded && !shown && isAttachedToWindow() && listener != null) {
            shown = true;
            listener.onBannerShow(new ATAdInfo());
        }
    }
}
