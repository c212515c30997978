/*
 * Shows a splash ad that AdManager has already loaded, placing it in this screen's ad container.
 * If no ad is ready when the views are set up, the screen finishes at once; otherwise it becomes
 * the ad's callback and shows the ad. A close, a timeout, an error or a back press each finish the
 * screen, and finish clears the ad-showing flag set in onCreate.
 */
package com.quavilia.guest.mob;

import android.SplashCallback;
import android.AdManager;
import android.ApiClient;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.anythink.splashad.api.ATSplashAd;
import com.quavilia.guest.R;
import com.quavilia.guest.base.BaseActivity;

/**
 * 启动页广告
 */
public class SplashActivity extends BaseActivity implements SplashCallback {
    public FrameLayout adContainer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setStatusBarTranslucent(false);
        super.onCreate(savedInstanceState);
        ApiClient.getInstance().setAdShowing(true);
        setContentView(R.layout.activity_splash);
    }

    @Override
    public void onInitData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
    }

    @Override
    public void finish() {
        ApiClient.getInstance().setAdShowing(false);
        super.finish();
    }

    @Override
    public void onInitView() {
        adContainer = findViewById(R.id.ad_container);
        ATSplashAd splashAd = AdManager.getInstance().getSplashAd();
        if (splashAd != null) {
            // The callback is set before the ad is shown, so close and timeout events reach this
            // screen.
            AdManager.getInstance().setSplashCallback(this);
            onSuccess(splashAd);
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // The first back press finishes the screen through onBackPressed; key repeats go to
            // default handling.
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    // splash callback
    @Override
    public void onError(int code, String message) {
        finish();
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onClick() {

    }

    @Override
    public void onClose() {
        finish();
    }

    @Override
    public void onTimeOut() {
        finish();
    }

    @Override
    public void onSuccess(ATSplashAd splashAd) {
        if (isFinishing()) {
            return;
        }
        // With no container or no ad, the screen simply closes.
        if (adContainer == null || splashAd == null) {
            finish();
        } else {
            adContainer.removeAllViews();
            splashAd.show(SplashActivity.this, adContainer);
        }
    }
}
