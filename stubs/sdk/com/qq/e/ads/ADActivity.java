package com.qq.e.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;

import com.anythink.core.api.StandInAds;

/**
 * Stand-in for Tencent GDT's full-screen ad activity (com.qq.e.ads.ADActivity). The AnyThink
 * stand-ins play interstitials and reward videos in it: a plain solid view with the word "Ad".
 */
public class ADActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(StandInAds.adView(this, getIntent().getIntExtra(StandInAds.EXTRA_COLOUR, Color.DKGRAY)));
    }
}
