/*
 * Shows a rewarded video ad on request and reports its outcome. handleIntent reads the ad type,
 * scene and window style from the intent and starts the ad through AdManager, and adListener
 * receives the ad events. The activity registers for application lifecycle callbacks to catch the
 * ad SDK's own activity. That activity anchors popups and is dismissed on errors and on close. In
 * onDestroy the reward and click flags become a PostConfig pushed to the post subject, or null
 * when no reward was earned, after which the subject is completed.
 */
package com.quavilia.guest.mob;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.AdSlots;
import android.UserManager;
import android.graphics.Color;
import android.RewardCallback;
import android.AdReporter;
import android.AppConfig;
import android.AdConfig;
import android.AdManager;
import android.os.Bundle;
import android.ApiClient;
import android.AdWindowManager;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.kwad.sdk.api.proxy.BaseProxyActivity;
import com.qq.e.ads.ADActivity;
import com.quavilia.guest.BookApplication;
import com.quavilia.guest.R;
import com.quavilia.guest.base.BaseActivity;
import com.quavilia.guest.mob.bean.PostConfig;
import com.quavilia.guest.mob.bean.Tips;
import com.quavilia.guest.mob.widget.RewardLoadingView;

public class RewardActivity extends BaseActivity implements Application.ActivityLifecycleCallbacks {
    /**
     * Values for the window extra; any window value above 0 allows the video popup.
     */
    public final static int WINDOW_STYLE_VIP = 1;
    public final static int WINDOW_STYLE_TASK = 2;

    public String type;
    public String scene;
    public int window;
    /**
     * The ad SDK's activity, captured in onActivityCreated; it anchors popups and is dismissed by
     * error and onClose.
     */
    public Activity adActivity;
    /**
     * Decides the outcome posted in onDestroy; set by a reward, a click or the success path.
     */
    public boolean rewardGranted = false;
    public boolean adClicked = false;
    public boolean adError = false;
    /**
     * Makes reportAdStats act at most once per activity instance.
     */
    public boolean reported = false;

    public RewardLoadingView rewardLoadingView;
    public TextView closeButton;

    /**
     * 广告事件监听。
     */
    public RewardCallback adListener = new RewardCallback() {

        @Override
        public void onLoadStart() {
            loading(AppConfig.getInstance().getStrings().getAd_unknown_loading());
        }

        // The success text goes through error(), so the close button appears and the ad activity
        // is dismissed.
        public void onSuccess() {
            error(AppConfig.getInstance().getStrings().getAd_unknown_success());
            rewardGranted = true;
            reportAdStats();
        }

        @Override
        public void onLoaded(ATRewardVideoAd rewardVideoAd) {
            if (isFinishing()) {
                return;
            }
            // Only a non-null ad that reports ready is shown; otherwise the loading view stays as
            // it is.
            if (rewardVideoAd != null && rewardVideoAd.isAdReady()) {
                rewardVideoAd.show(RewardActivity.this);
            }
        }

        @Override
        public void onError(int errorCode, String msg) {
            adError = true;
            error(String.format(AppConfig.getInstance().getStrings().getAd_unknown_error(), errorCode, msg));
        }

        @Override
        public void onFail(String pid, int errorCode, String msg) {
            adError = true;
            error(String.format(AppConfig.getInstance().getStrings().getAd_unknown_error(), errorCode, msg));
        }

        @Override
        public void onClick() {
            adClicked = true;
            // A click alone also counts as a reward.
            rewardGranted = true;
            if (AdSlots.TASK_SCENE.equals(scene)) {
                // In the task scene the click is reported through reportUv, since reportAdStats
                // returns early for that scene.
                AdReporter.getInstance().reportUv("9");
            }
            reportAdStats();
        }

        @Override
        public void onClose() {
            // Closing stops the window timer, dismisses the ad's activity and finishes; onDestroy
            // then posts the result.
            AdWindowManager.getInstance().stopTimer();
            AdWindowManager.getInstance().dismissAdActivity(adActivity);
            finish();
        }

        @Override
        public void onShow() {
            // A popup is shown over the ad activity when allowed; otherwise the scene tips appear.
            if (shouldShowVideoPopup()) {
                AdWindowManager.getInstance().showPopupWindow(adActivity, window);
            } else {
                AdWindowManager.getInstance().showSceneTips(scene);
            }
        }

        @Override
        public void onReward() {
            rewardGranted = true;
            reportAdStats();
        }
    };

    private void handleIntent(Intent intent) {
        String extraType = intent.getStringExtra("type");
        // A missing type shows the error and requests no ad; the empty or null value is put into
        // the message.
        if (TextUtils.isEmpty(extraType)) {
            error(String.format(AppConfig.getInstance().getStrings().getAd_unknown_type(), extraType));
            return;
        }
        type = extraType;
        scene = intent.getStringExtra("scene");
        // Defaults to 0, which disables the video popup.
        window = intent.getIntExtra("window", 0);
        // In develop mode no ad is shown, and onDestroy later posts ad code "0" marked as clicked.
        if (BookApplication.DEVELOP) {
            error("develop model,skip!");
            reportAdStats();
        } else {
            AdManager.getInstance().showRewardVideo(RewardActivity.this, AdConfig.getInstance().getPlacementId(), adListener);
        }
    }

    @Override
    public void onInitData() {

    }

    @Override
    public void onInitView() {
        rewardLoadingView = findViewById(R.id.lo_view);
        rewardLoadingView.setTextColor(Color.parseColor("#333333"));
        closeButton = findViewById(R.id.tv_close);
        closeButton.setText(AppConfig.getInstance().getStrings().getAd_close());
    }

    @Override
    public void onDestroy() {
        // Unregistered first, so no further ad activities are captured during teardown.
        getApplication().unregisterActivityLifecycleCallbacks(this);
        super.onDestroy();
        ApiClient.getInstance().setAdShowing(false);
        // The result is reported whether or not a reward was granted.
        ApiClient.getInstance().reportAdResult(rewardGranted, adClicked);
        // E.g. rewardGranted true and adClicked false give the placement id as ad_code and
        // is_click "0"; develop mode gives "0" and "1".
        if (BookApplication.DEVELOP || rewardGranted) {
            reportAdStats();

            String placementId = AdConfig.getInstance().getPlacementId();
            //组装ad_code
            PostConfig config = new PostConfig();
            String adSource = ApiClient.getInstance().getAdSource();
            // An empty ad source falls back to AdSlots.DEFAULT_AD_SOURCE.
            config.setAd_source(TextUtils.isEmpty(adSource) ? AdSlots.DEFAULT_AD_SOURCE : adSource);
            config.setAd_type(AdSlots.REWARD_AD_TYPE);
            config.setAd_code(BookApplication.DEVELOP ? "0" : placementId);
            config.setIs_click(BookApplication.DEVELOP || adClicked ? "1" : "0");
            ApiClient.getInstance().getPostSubject().onNext(config);
        } else {
            // Null tells subscribers that no reward was earned.
            ApiClient.getInstance().getPostSubject().onNext(null);
        }
        // Completed right after the single value, so subscribers get this one result followed by
        // completion.
        ApiClient.getInstance().getPostSubject().onCompleted();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setStatusBarTranslucent(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward);
        ApiClient.getInstance().setAdShowing(true);
        // Registered before the ad is requested, so the creation of the SDK's activity is seen.
        this.getApplication().registerActivityLifecycleCallbacks(this);
        handleIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance handles the new request, replacing type, scene and window.
        handleIntent(intent);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Both ad SDK activity types are captured; any other activity leaves adActivity unchanged.
        if (activity instanceof BaseProxyActivity) {
            adActivity = activity;
        } else if (activity instanceof ADActivity) {
            adActivity = activity;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    private boolean shouldShowVideoPopup() {
        Tips tips = AppConfig.getInstance().getSettings().getVideo_ad_popup();
        // All must hold: window above 0, a live ad activity, and the popup setting's offon_window
        // equal to "1".
        if (window > 0 && adActivity != null && !adActivity.isFinishing() && tips != null && "1".equals(tips.getOffon_window())) {
            return true;
        }
        return false;
    }

    private void reportAdStats() {
        // Returns early if already reported, and in the task scene on every call.
        if (reported || AdSlots.TASK_SCENE.equals(scene)) {
            return;
        }
        reported = true;
        UserManager.getInstance().verifyCode("1", null);
    }

    /**
     * Shows a message with a close button that finishes the screen; used for errors and for the
     * success text. Views that are still null are skipped.
     */
    public void error(String error) {
        AdWindowManager.getInstance().stopTimer();
        AdWindowManager.getInstance().dismissAdActivity(adActivity);
        if (rewardLoadingView != null) {
            rewardLoadingView.showError(error);
        }
        if (closeButton != null) {
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    public void finish() {
        ApiClient.getInstance().setAdShowing(false);
        super.finish();
        // The ad config is cleared after finishing; the placement id that onDestroy reads is still
        // answered (AdConfig falls back to the config's reward placement).
        AdConfig.getInstance().clear();
    }

    public void loading(String loading) {
        if (rewardLoadingView != null) {
            rewardLoadingView.showLoading(loading);
        }
        if (closeButton != null) {
            // INVISIBLE keeps the button's layout space while loading.
            closeButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
