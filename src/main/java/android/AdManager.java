/*
 * Wraps the ad SDK in one shared object. It sets up the SDK, loads banner, native, splash,
 * interstitial and reward-video ads, passes SDK listener events on to the app's callback
 * interfaces, and reports loads, shows and errors through AdReporter. There are two ways in.
 * Manual ads (ATInterstitial, ATRewardVideoAd, ATSplashAd) are kept in fields and handed back
 * again until a close or failure clears them. Auto ads (ATInterstitialAutoAd, ATRewardVideoAutoAd)
 * are checked by placement status and share long-lived listeners. Each ad kind has one callback
 * slot that every new request overwrites, and the ending events take the callback, null the slot
 * and then notify it.
 */
package android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialAutoAd;
import com.anythink.interstitial.api.ATInterstitialAutoEventListener;
import com.anythink.interstitial.api.ATInterstitialAutoLoadListener;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoEventListener;
import com.anythink.rewardvideo.api.ATRewardVideoAutoLoadListener;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.quavilia.guest.BookApplication;
import com.quavilia.guest.index.entity.ApkConfig;
import com.quavilia.guest.task.TaskStatusActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告管理
 */
public class AdManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built object to
     * another thread.
     */
    private static volatile AdManager instance;

    /**
     * Starts true and changes only through setEnabled; callers read it through isEnabled.
     */
    private boolean enabled = true;
    /**
     * Placement id recorded by the auto-load and auto-show paths. The shared auto listeners are
     * not tied to one placement, so they read this field when they report.
     */
    private String rewardPostId;
    private String rewardScene;
    /**
     * Interstitial counterpart of rewardPostId; it is set by loadInterstitialAutoAd and
     * showInterstitialWithScene and read by the shared interstitial auto listeners.
     */
    private String interstitialPostId;
    private String interstitialScene;

    /**
     * One slot per ad kind: a new load or show replaces whatever callback was there, so only the
     * newest caller gets later events, and the ending events (close, fail) set the slot back to
     * null.
     */
    private RewardCallback rewardCallback;
    private SplashCallback splashCallback;
    private InterstitialCallback interstitialCallback;
    /**
     * Pending answers for the auto-load paths; each is answered at most once, either at once when
     * the ad is already ready or later by the matching auto-load listener.
     */
    private AutoLoadCallback rewardAutoLoadCallback;
    private AutoLoadCallback interstitialAutoLoadCallback;
    /**
     * Created lazily by getHandler; both reward listeners post delayed click work on it, and
     * clearTimeoutHandler empties it.
     */
    private Handler handler;

    /**
     * Manual ads are kept here from the moment loading starts, so a non-null value can mean "still
     * loading" as well as "loaded".
     */
    private ATInterstitial interstitialAd;
    private ATRewardVideoAd rewardVideoAd;
    private ATSplashAd splashAd;

    /**
     * Shared listener given to ATRewardVideoAutoAd.init; every auto reward load, for any
     * placement, ends in one of these two methods.
     */
    private ATRewardVideoAutoLoadListener rewardAutoLoadListener = new ATRewardVideoAutoLoadListener() {
        @Override
        public void onRewardVideoAutoLoadFail(String placementId, AdError adError) {
            // A failed load drops any delayed click-record or reward-ready work still queued on
            // the shared handler.
            clearTimeoutHandler();

            // Failures are reported twice: once with the raw SDK code as text, and once with the
            // code turned into an int by convertErrorCode.
            AdReporter.getInstance().reportAdError(AdSlots.SOURCE, AdSlots.DEFAULT_SCENE,
                    AdSlots.TYPE_REWARD_VIDEO, rewardPostId, "" + adError.getCode(), adError.getDesc());
            AdReporter.getInstance().reportError(BookApplication.getInstance().getContext(), rewardPostId,
                    convertErrorCode(adError), adError.getDesc(), AdSlots.DEFAULT_SCENE);

            // Read the callback, clear the slot, then notify. If the callback starts a new auto
            // load from inside onAutoLoadFail, its new callback is stored and not wiped out
            // afterwards.
            final AutoLoadCallback callback = rewardAutoLoadCallback;
            rewardAutoLoadCallback = null;
            if (callback != null) {
                callback.onAutoLoadFail(convertErrorCode(adError), adError.getFullErrorInfo());
            }
        }

        @Override
        public void onRewardVideoAutoLoaded(String placementId) {
            // A successful load is reported through reportAdSkip, the same call that every
            // load-success path in this class uses.
            AdReporter.getInstance().reportAdSkip(AdSlots.SOURCE, AdSlots.DEFAULT_SCENE,
                    AdSlots.TYPE_REWARD_VIDEO, rewardPostId);

            final AutoLoadCallback callback = rewardAutoLoadCallback;
            rewardAutoLoadCallback = null;
            if (callback != null) {
                callback.onAutoLoaded(placementId);
            }
        }
    };
    /**
     * Shared listener passed to ATRewardVideoAutoAd.show. Reward, play-start and click only
     * forward to rewardCallback and leave it in place; play failure and close are the ending
     * events that clear it.
     */
    private ATRewardVideoAutoEventListener rewardAutoEventListener = new ATRewardVideoAutoEventListener() {
        @Override
        public void onReward(ATAdInfo atAdInfo) {
            if (rewardCallback != null) {
                rewardCallback.onReward();
            }
        }

        @Override
        public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
            // Play start reports the ad source mapped from the network firm id, then a show
            // report, then records the start in AdTracker before telling the callback.
            ApiClient.getInstance().reportPlay(AdTracker.getInstance().getAdSource(atAdInfo.getNetworkFirmId()));
            AdReporter.getInstance().reportAdShow(AdSlots.SOURCE, AdSlots.DEFAULT_SCENE,
                    AdSlots.TYPE_REWARD_VIDEO, rewardPostId);

            AdTracker.getInstance().recordPlayStart(atAdInfo.getNetworkFirmId());
            if (rewardCallback != null) {
                rewardCallback.onShow();
            }
        }

        @Override
        public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
        }

        @Override
        public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
            // A failed play is an ending event: queued delayed work is dropped and the callback is
            // taken out of its slot before it gets onFail.
            clearTimeoutHandler();
            final RewardCallback callback = rewardCallback;
            rewardCallback = null;
            if (callback != null) {
                callback.onFail(AdSlots.TYPE_REWARD_VIDEO,
                        convertErrorCode(adError), adError.getFullErrorInfo());
            }
        }

        @Override
        public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
            // Closing drops the delayed posts from onRewardedVideoAdPlayClicked. A close that
            // comes before they run means neither the click record nor the reward-ready flag is
            // set.
            clearTimeoutHandler();

            final RewardCallback callback = rewardCallback;
            rewardCallback = null;
            if (callback != null) {
                callback.onClose();
            }
        }

        @Override
        public void onRewardedVideoAdPlayClicked(final ATAdInfo info) {
            // Two delayed posts on one handler: after 1000 ms the click is recorded, and after
            // TaskStatusActivity.RUN_SECOND seconds the reward is marked ready. For example, with
            // RUN_SECOND at 15 the second post runs at 15000 ms, but only if no close or failure
            // has emptied the handler first.
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdTracker.getInstance().recordClick(info.getNetworkFirmId());
                }
            }, 1000);

            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdTracker.getInstance().setRewardReady(true);
                }
            }, TaskStatusActivity.RUN_SECOND * 1000);

            if (rewardCallback != null) {
                rewardCallback.onClick();
            }
        }
    };
    /**
     * Shared listener for ATInterstitialAutoAd.init. Unlike the reward listener, its failure path
     * neither empties the handler nor calls reportError.
     */
    private ATInterstitialAutoLoadListener interstitialAutoLoadListener = new ATInterstitialAutoLoadListener() {
        @Override
        public void onInterstitialAutoLoadFail(String placementId, AdError adError) {
            AdReporter.getInstance().reportAdError(AdSlots.SOURCE, AdSlots.DEFAULT_SCENE,
                    AdSlots.TYPE_INTERSTITIAL, interstitialPostId, "" + adError.getCode(), adError.getDesc());

            // Same take-clear-notify order as the reward auto-load listener, so a retry started
            // from the callback keeps its own new slot.
            final AutoLoadCallback callback = interstitialAutoLoadCallback;
            interstitialAutoLoadCallback = null;
            if (callback != null) {
                callback.onAutoLoadFail(convertErrorCode(adError), adError.getFullErrorInfo());
            }
        }

        @Override
        public void onInterstitialAutoLoaded(String placementId) {
            AdReporter.getInstance().reportAdSkip(AdSlots.SOURCE, AdSlots.DEFAULT_SCENE,
                    AdSlots.TYPE_INTERSTITIAL, interstitialPostId);

            final AutoLoadCallback callback = interstitialAutoLoadCallback;
            interstitialAutoLoadCallback = null;
            if (callback != null) {
                callback.onAutoLoaded(placementId);
            }
        }
    };
    /**
     * Shared listener for ATInterstitialAutoAd.show; close and video error are the ending events
     * that empty interstitialCallback, while click and show leave it set.
     */
    private ATInterstitialAutoEventListener interstitialAutoEventListener = new ATInterstitialAutoEventListener() {
        @Override
        public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
            if (interstitialCallback != null) {
                interstitialCallback.onClick();
            }
        }

        @Override
        public void onInterstitialAdShow(ATAdInfo atAdInfo) {
            AdReporter.getInstance().reportAdShow(AdSlots.SOURCE, AdSlots.DEFAULT_SCENE,
                    AdSlots.TYPE_INTERSTITIAL, interstitialPostId);

            if (interstitialCallback != null) {
                interstitialCallback.onShow();
            }
        }

        @Override
        public void onInterstitialAdClose(ATAdInfo atAdInfo) {
            final InterstitialCallback callback = interstitialCallback;
            interstitialCallback = null;
            if (callback != null) {
                callback.onClose();
            }
        }

        @Override
        public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
        }

        @Override
        public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
        }

        @Override
        public void onInterstitialAdVideoError(AdError adError) {
            // The interstitial callback is used through its ErrorCallback side here, so a video
            // error reaches it as onError with the converted code and the SDK description.
            final ErrorCallback callback = interstitialCallback;
            interstitialCallback = null;
            if (callback != null) {
                callback.onError(convertErrorCode(adError), adError.getDesc());
            }
        }
    };

    /**
     * Lazy singleton: the unlocked check keeps later calls cheap, and the locked second check
     * stops two threads that both saw null from creating two instances.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化SDK
     *
     * @param context {@link Context}
     */
    public void initSdk(Context context) {
        // Without an app id the SDK is not set up at all and nothing is reported; the load methods
        // check the same constant and fail their callbacks with an "unknown app id" string
        // instead.
        if (TextUtils.isEmpty(AdSlots.APP_ID)) {
            return;
        }

        // The SDK is set up first, and only then is the channel set on it.
        ATSDK.init(context, AdSlots.APP_ID, AdSlots.APP_KEY);
        ApkConfig config = AppConfig.getInstance().getApkConfig(context);
        // The channel comes from the APK config's site id when that config exists, otherwise from
        // ApkInfo.
        ATSDK.setChannel(config != null ? config.getSite_id() : ApkInfo.getInstance().getChannel());
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 加载Banner
     *
     * @param context     {@link Context}
     * @param postId      广告位id {@link  AdSlots}
     * @param width       广告宽度
     * @param height      广告高度
     * @param callback {@link ViewAdCallback}
     */
    public void loadBanner(Context context, String postId, float width, float height,
                           ViewAdCallback callback) {
        // Validation failures use error code 0 and a message taken from AppConfig's strings; a
        // null callback just makes the method return quietly.
        if (TextUtils.isEmpty(AdSlots.APP_ID)) {
            if (callback != null) {
                callback.onError(0, AppConfig.getInstance().getStrings().getAd_unknown_appid());
            }
            return;
        }
        if (TextUtils.isEmpty(postId)) {
            if (callback != null) {
                callback.onError(0, AppConfig.getInstance().getStrings().getAd_unknown_postid());
            }
            return;
        }

        // Each banner gets its own loader object with its own callback field. Several banners can
        // therefore load at the same time, unlike the single-slot interstitial and reward paths.
        BannerAdLoader loader = new BannerAdLoader();
        loader.load(context, postId, width, height, callback);
    }

    /**
     * Replaces the callback used by both the manual reward listener and the shared auto reward
     * listener, whichever is currently playing.
     */
    public void setRewardListener(RewardCallback rewardListener) {
        this.rewardCallback = rewardListener;
    }

    public void setSplashCallback(SplashCallback splashCallback) {
        this.splashCallback = splashCallback;
    }

    /**
     * Null before any loadSplash call and again after clearSplash; otherwise the ad most recently
     * created by loadSplash.
     */
    public ATSplashAd getSplashAd() {
        return splashAd;
    }

    /**
     * 加载原生广告
     */
    public void loadNativeAd(Activity context, String postId, int adCount, float width,
                             ViewAdCallback callback) {
        if (TextUtils.isEmpty(AdSlots.APP_ID)) {
            if (callback != null) {
                callback.onError(0, AppConfig.getInstance().getStrings().getAd_unknown_appid());
            }
            return;
        }
        if (TextUtils.isEmpty(postId)) {
            if (callback != null) {
                callback.onError(0, AppConfig.getInstance().getStrings().getAd_unknown_postid());
            }
            return;
        }

        // A finishing Activity is refused along with a null one, so the native ad is never built
        // on a screen that is closing.
        if (context == null || context.isFinishing()) {
            if (callback != null) {
                callback.onError(0, AppConfig.getInstance().getStrings().getAd_unknown_context());
            }
            return;
        }

        NativeAdLoader loader = new NativeAdLoader();
        loader.load(context, postId, adCount, width, callback);
    }

    /**
     * 加载开屏广告
     *
     * @param postId   广告位id {@link  AdSlots}
     * @param callback {@link SplashCallback}
     */
    public void loadSplash(String postId, SplashCallback callback) {
        if (TextUtils.isEmpty(AdSlots.APP_ID)) {
            if (callback != null) {
                callback.onError(0, AppConfig.getInstance().getStrings().getAd_unknown_appid());
            }
            return;
        }

        if (TextUtils.isEmpty(postId)) {
            if (callback != null) {
                callback.onError(0, AppConfig.getInstance().getStrings().getAd_unknown_postid());
            }
            return;
        }
        // The callback is stored before the cache check. A caller who arrives while a load is
        // pending still gets that load's later events.
        splashCallback = callback;
        // splashAd is set the moment a load starts, so a second call during a pending load gets
        // onSuccess at once with that same unfinished ad object.
        if (splashAd != null) {
            if (callback != null) {
                callback.onSuccess(splashAd);
            }
            return;
        }
        final ATSplashAdListener listener = new ATSplashAdListener() {
            @Override
            public void onAdLoaded(boolean isTimeout) {
                // The loaded event hands over the splashAd field whatever isTimeout says, so
                // callers receive the object stored when the load began.
                AdReporter.getInstance().reportAdSkip(AdSlots.SOURCE, AdSlots.DEFAULT_SCENE, AdSlots.TYPE_SPLASH, postId);

                if (splashCallback != null)
                    splashCallback.onSuccess(splashAd);
            }

            @Override
            public void onNoAdError(AdError adError) {
                AdReporter.getInstance().reportAdError(AdSlots.SOURCE, AdSlots.DEFAULT_SCENE,
                        AdSlots.TYPE_SPLASH, postId, "" + adError.getCode(), adError.getDesc());

                // Take the callback before clearSplash, because clearSplash nulls both the ad and
                // the callback; the next loadSplash then builds a new ad.
                final ErrorCallback callback = splashCallback;
                clearSplash();
                if (callback != null) {
                    callback.onError(convertErrorCode(adError), adError.getFullErrorInfo());
                }
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                AdReporter.getInstance().reportAdShow(AdSlots.SOURCE, AdSlots.DEFAULT_SCENE, AdSlots.TYPE_SPLASH, postId);

                if (splashCallback != null)
                    splashCallback.onShow();
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                if (splashCallback != null)
                    splashCallback.onClick();
            }

            @Override
            public void onAdLoadTimeout() {
                // A load timeout clears the cached splash just as a load error does, so the next
                // loadSplash starts a new request.
                final SplashCallback callback = splashCallback;
                clearSplash();
                if (callback != null) {
                    callback.onTimeOut();
                }
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
                final SplashCallback callback = splashCallback;
                clearSplash();
                if (callback != null)
                    callback.onClose();
            }
        };
        // The local name hides the field; it is built on the application context instead of an
        // Activity, and it is stored in the field before loadAd so the listener can read it.
        final ATSplashAd splashAd = new ATSplashAd(BookApplication.getInstance().getContext(), postId, listener, null);
        this.splashAd = splashAd;
        splashAd.loadAd();

    }

    /**
     * Resets the splash state so the next loadSplash creates a new ad and earlier callbacks get no
     * more events.
     */
    public void clearSplash() {
        splashAd = null;
        splashCallback = null;
    }

    /**
     * 加载全屏广告
     *
     * @param activity {@link Activity}
     * @param postId   广告位id {@link  AdSlots}
     * @param callback {@link InterstitialCallback}
     */
    public void loadInterstitial(final Activity activity, final String postId, final InterstitialCallback callback) {
        if (TextUtils.isEmpty(AdSlots.APP_ID)) {
            if (callback != null) {
                callback.onError(0, AppConfig.getInstance().getStrings().getAd_unknown_appid());
            }
            return;
        }
        if (TextUtils.isEmpty(postId)) {
            if (callback != null) {
                callback.onError(0, AppConfig.getInstance().getStrings().getAd_unknown_postid());
            }
            return;
        }
        // Unlike loadSplash and loadRewardVideo, this path needs a live Activity, because the
        // ATInterstitial below is built on it.
        if (activity == null || activity.isFinishing()) {
            if (callback != null) {
                callback.onError(0, AppConfig.getInstance().getStrings().getAd_unknown_context());
            }
            return;
        }
        // Stored before the cache check, so both the cached-ad reply and the listener of a pending
        // load talk to the newest caller.
        interstitialCallback = callback;
        // A cached ad, loaded or still loading, is answered with onLoaded at once and no new
        // request is made.
        if (interstitialAd != null) {
            if (interstitialCallback != null) {
                callback.onLoaded(interstitialAd);
            }
            return;
        }


        // The listener below captures postId for its reports and reads interstitialCallback at
        // event time, not the callback given to this call.
        interstitialAd = new ATInterstitial(activity, postId);
        interstitialAd.setAdListener(new ATInterstitialListener() {
                                         @Override
                                         public void onInterstitialAdLoaded() {
                                             AdReporter.getInstance().reportAdSkip(AdSlots.SOURCE, AdSlots.DEFAULT_SCENE,
                                                     AdSlots.TYPE_INTERSTITIAL, postId);

                                             if (interstitialCallback != null) {
                                                 //  广告加载成功
                                                 interstitialCallback.onLoaded(interstitialAd);
                                             }
                                         }

                                         @Override
                                         public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                                             AdReporter.getInstance().reportAdShow(AdSlots.SOURCE, AdSlots.DEFAULT_SCENE,
                                                     AdSlots.TYPE_INTERSTITIAL, postId);
                                             if (interstitialCallback != null) {
                                                 interstitialCallback.onShow();
                                             }
                                         }

                                         @Override
                                         public void onInterstitialAdClicked(ATAdInfo atAdInfo) {

                                             if (interstitialCallback != null) {
                                                 interstitialCallback.onClick();
                                             }
                                         }

                                         @Override
                                         public void onInterstitialAdLoadFail(AdError adError) {
                                             AdReporter.getInstance().reportAdError(AdSlots.SOURCE, AdSlots.DEFAULT_SCENE,
                                                     AdSlots.TYPE_INTERSTITIAL, postId, "" + adError.getCode(), adError.getDesc());
                                             // Take the callback, clear the cache, then notify, so
                                             // a reload started from onError creates a new
                                             // ATInterstitial instead of getting back the failed
                                             // one.
                                             final ErrorCallback callback = interstitialCallback;
                                             clearInterstitial();

                                             // 广告加载失败
                                             if (callback != null) {
                                                 callback.onError(convertErrorCode(adError), adError.getDesc());
                                             }
                                         }

                                         @Override
                                         public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {

                                         }

                                         @Override
                                         public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {

                                         }

                                         @Override
                                         public void onInterstitialAdVideoError(AdError adError) {
                                             final ErrorCallback callback = interstitialCallback;
                                             clearInterstitial();
                                             if (callback != null) {
                                                 callback.onError(convertErrorCode(adError), adError.getDesc());
                                             }
                                         }

                                         @Override
                                         public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                                             final InterstitialCallback callback = interstitialCallback;
                                             clearInterstitial();
                                             if (callback != null) {
                                                 callback.onClose();
                                             }
                                         }
                                     }
        );
        // The listener is attached before load so no early event is lost.
        interstitialAd.load();
    }

    /**
     * Uses the Activity that BookApplication keeps as its temp activity; a null or finishing one
     * is turned away by loadInterstitial's context check.
     */
    public void loadInterstitialOnTempActivity(String postId, InterstitialCallback callback) {
        loadInterstitial(BookApplication.getInstance().getTempActivity(), postId, callback);
    }

    /**
     * Auto interstitial load with the default scene.
     */
    public void loadInterstitialAuto(Activity act, String postId, AutoLoadCallback callback) {
        loadInterstitialAutoAd(act, postId, AdSlots.DEFAULT_SCENE, callback);
    }

    /**
     * 加载激励广告
     *
     * @param postId   广告位id {@link  AdSlots}
     * @param callback {@link RewardCallback}
     */
    public void loadRewardVideo(String postId, RewardCallback callback) {
        if (TextUtils.isEmpty(AdSlots.APP_ID)) {
            if (callback != null) {
                callback.onFail(AdSlots.TYPE_REWARD_VIDEO, 0, AppConfig.getInstance().getStrings().getAd_unknown_appid());
            }
            return;
        }
        if (TextUtils.isEmpty(postId)) {
            if (callback != null) {
                callback.onFail(AdSlots.TYPE_REWARD_VIDEO, 0, AppConfig.getInstance().getStrings().getAd_unknown_postid());
            }
            return;
        }

        // Stored before the cache check; a cached reward ad, loaded or pending, gets onLoaded at
        // once and onLoadStart is not fired again.
        rewardCallback = callback;
        if (rewardVideoAd != null) {
            if (callback != null) {
                callback.onLoaded(rewardVideoAd);
            }
            return;
        }

        // onLoadStart is sent only when a new ad is really being created.
        if (callback != null) {
            // 广告加载开始

            callback.onLoadStart();
        }
        // Built on the application context, so loading needs no Activity; the ad is kept in the
        // field before the listener exists so the listener can hand it over.
        rewardVideoAd = new ATRewardVideoAd(BookApplication.getInstance().getContext(), postId);
        final ATRewardVideoListener listener = new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                AdReporter.getInstance().reportAdSkip(AdSlots.SOURCE, AdSlots.DEFAULT_SCENE,
                        AdSlots.TYPE_REWARD_VIDEO, postId);

                if (rewardCallback != null) {
                    // 广告加载成功
                    rewardCallback.onLoaded(rewardVideoAd);
                }
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                // A failed load drops queued delayed work, reports through both reporters, and
                // clears the cache before notifying, so a retry from onFail starts from scratch.
                clearTimeoutHandler();
                AdReporter.getInstance().reportAdError(AdSlots.SOURCE, AdSlots.DEFAULT_SCENE,
                        AdSlots.TYPE_REWARD_VIDEO, postId, "" + adError.getCode(), adError.getDesc());
                AdReporter.getInstance().reportError(BookApplication.getInstance().getContext(), postId,
                        convertErrorCode(adError), adError.getDesc(), AdSlots.DEFAULT_SCENE);

                final RewardCallback callback = rewardCallback;
                clearRewardVideo();

                if (callback != null) {
                    // 广告加载失败
                    callback.onFail(AdSlots.TYPE_REWARD_VIDEO, convertErrorCode(adError), adError.getFullErrorInfo());
                }
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                // Same play-start sequence as the auto listener: source report, show report, then
                // AdTracker's start record.
                ApiClient.getInstance().reportPlay(AdTracker.getInstance().getAdSource(atAdInfo.getNetworkFirmId()));
                AdReporter.getInstance().reportAdShow(AdSlots.SOURCE, AdSlots.DEFAULT_SCENE,
                        AdSlots.TYPE_REWARD_VIDEO, postId);
                AdTracker.getInstance().recordPlayStart(atAdInfo.getNetworkFirmId());

                if (rewardCallback != null) {
                    rewardCallback.onShow();
                }
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                // Play failure also clears the cached ad, so the next loadRewardVideo creates a
                // new ATRewardVideoAd.
                clearTimeoutHandler();
                final RewardCallback callback = rewardCallback;
                clearRewardVideo();

                if (callback != null) {
                    callback.onFail(AdSlots.TYPE_REWARD_VIDEO, convertErrorCode(adError), adError.getFullErrorInfo());
                }
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                clearTimeoutHandler();
                // Same order as the failure paths: capture, clear the cache, then notify, so a
                // retry from onClose creates a new video.
                RewardCallback callback = rewardCallback;
                clearRewardVideo();
                if (callback != null) {
                    //  广告播放关闭
                    callback.onClose();
                }
            }

            @Override
            public void onRewardedVideoAdPlayClicked(final ATAdInfo info) {
                // Same 1000 ms click record and RUN_SECOND-second reward-ready posts as the auto
                // listener; both go to the shared handler, so a close or failure of either kind of
                // reward ad drops them.
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AdTracker.getInstance().recordClick(info.getNetworkFirmId());
                    }
                }, 1000);

                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AdTracker.getInstance().setRewardReady(true);
                    }
                }, TaskStatusActivity.RUN_SECOND * 1000);

                if (rewardCallback != null) {
                    rewardCallback.onClick();
                }
            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                if (rewardCallback != null) {
                    rewardCallback.onReward();

                }
            }
        };
        // The listener is attached before load so the loaded or failed event always finds it.
        rewardVideoAd.setAdListener(listener);
        rewardVideoAd.load();
    }

    /**
     * Auto reward load with the default scene.
     */
    public void loadRewardVideoAuto(Activity act, String postId, AutoLoadCallback callback) {
        loadRewardVideoAutoAd(act, postId, AdSlots.DEFAULT_SCENE, callback);
    }

    /**
     * Unlike the manual loaders, this checks the Activity and post id but not the app id. The
     * stored callback is answered either here, when the ad is ready, or later by
     * rewardAutoLoadListener.
     */
    public void loadRewardVideoAutoAd(Activity act, String postId, String scene, AutoLoadCallback callback) {
        if (act == null) {
            if (callback != null) {
                callback.onAutoLoadFail(0, AppConfig.getInstance().getStrings().getAd_unknown_context());
            }
            return;
        }

        if (TextUtils.isEmpty(postId)) {
            if (callback != null) {
                callback.onAutoLoadFail(0, AppConfig.getInstance().getStrings().getAd_unknown_postid());
            }
            return;
        }

        rewardAutoLoadCallback = callback;
        ATAdStatusInfo info = ATRewardVideoAutoAd.checkAdStatus(postId);
        // A ready ad is reported at once and the stored callback is cleared, so the next auto-load
        // event does not answer it again.
        if (info.isReady()) {
            rewardAutoLoadCallback = null;
            if (callback != null) {
                callback.onAutoLoaded(postId);
            }
            return;
        }

        // While a load is in progress the new callback stays stored and will be answered by that
        // load's result; rewardPostId still names the placement that started it.
        if (info.isLoading()) {
            return;
        }

        // The placement and scene are recorded only when a new load really starts, so the shared
        // listener reports under the placement it is loading.
        rewardPostId = postId;
        rewardScene = scene;
        // The SDK gets a one-item placement array plus the shared listener, so results arrive
        // through rewardAutoLoadListener and not through any per-call object.
        ATRewardVideoAutoAd.init(act, new String[]{postId}, rewardAutoLoadListener);
    }

    /**
     * 清除缓存
     */
    public void clearInterstitial() {
        // Clears only the manual interstitial state; auto interstitials are tracked by the SDK
        // through checkAdStatus and are not touched.
        interstitialCallback = null;
        interstitialAd = null;
    }

    /**
     * Clears only the manual reward ad and the shared reward callback; auto reward status lives in
     * the SDK.
     */
    public void clearRewardVideo() {
        rewardVideoAd = null;
        rewardCallback = null;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void showInterstitial(Activity activity, String postId, InterstitialCallback cb) {
        showInterstitialWithScene(activity, postId, AdSlots.DEFAULT_SCENE, cb);
    }

    /**
     * Three cases by SDK status. Ready: show at once. Idle: auto-load with a bridging callback
     * that shows on success. Loading: the callback and placement are only stored, and this method
     * shows nothing itself.
     */
    public void showInterstitialWithScene(final Activity act, String postId, String scene, InterstitialCallback cb) {
        if (act == null) {
            if (cb != null) {
                cb.onError(0, AppConfig.getInstance().getStrings().getAd_unknown_context());
            }
            return;
        }

        if (TextUtils.isEmpty(postId)) {
            if (cb != null) {
                cb.onError(0, AppConfig.getInstance().getStrings().getAd_unknown_postid());
            }
            return;
        }

        interstitialCallback = cb;
        interstitialPostId = postId;
        interstitialScene = scene;
        ATAdStatusInfo info = ATInterstitialAutoAd.checkAdStatus(postId);
        if (info.isReady()) {
            ATInterstitialAutoAd.show(act, postId, interstitialAutoEventListener);
        } else if (!info.isLoading()) {
            // The bridging callback takes the interstitialAutoLoadCallback slot, so a load success
            // leads straight to show with the shared event listener.
            loadInterstitialAutoAd(act, postId, scene, new AutoLoadCallback() {
                @Override
                public void onAutoLoaded(String placementId) {
                    ATInterstitialAutoAd.show(act, placementId, interstitialAutoEventListener);
                }

                @Override
                public void onAutoLoadFail(int errorCode, String errorMsg) {
                    // A failed load ends the show request: the stored show callback is taken,
                    // cleared and given the load error.
                    final ErrorCallback callback = interstitialCallback;
                    interstitialCallback = null;
                    if (callback != null) {
                        callback.onError(errorCode, errorMsg);
                    }
                }
            });
        }
    }

    /**
     * Shows the manually loaded interstitial on the temp Activity. The callback is stored first,
     * so both the no-ad reply and anything thrown by show reach it as onError with code 0, after
     * which the cached ad is dropped.
     */
    public void showInterstitialOnTempActivity(InterstitialCallback cb) {
        interstitialCallback = cb;
        try {
            Activity activity = BookApplication.getInstance().getTempActivity();
            if (interstitialAd == null || interstitialAd == null ||
                    activity == null || activity.isFinishing()) {
                if (interstitialCallback != null) {
                    interstitialCallback.onError(0, AppConfig.getInstance().getStrings().getAd_unknown_ad());
                }
                clearInterstitial();
            } else {
                // On success the callback stays stored, so the cached ad's listener delivers show,
                // click and close to it.
                interstitialAd.show(activity);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // Anything thrown, including errors from show, is passed on as the throwable's message
            // and the cache is cleared, so no broken ad is reused.
            final ErrorCallback callback = interstitialCallback;
            if (callback != null) {
                callback.onError(0, e.getMessage());
            }
            clearInterstitial();
        }
    }

    public void showRewardVideo(Activity activity, String postId, RewardCallback cb) {
        showRewardVideoAuto(activity, postId, AdSlots.DEFAULT_SCENE, cb);
    }

    /**
     * onLoadStart fires before the status check, even when the ad is already ready. Otherwise the
     * cases match showInterstitialWithScene: ready shows now, idle loads then shows, and loading
     * only stores the callback.
     */
    public void showRewardVideoAuto(final Activity act, String postId, String scene, RewardCallback cb) {
        if (act == null) {
            if (cb != null) {
                cb.onError(0, AppConfig.getInstance().getStrings().getAd_unknown_context());
            }
            return;
        }

        if (TextUtils.isEmpty(postId)) {
            if (cb != null) {
                cb.onError(0, AppConfig.getInstance().getStrings().getAd_unknown_postid());
            }
            return;
        }

        // Validation failures here use onError, while loadRewardVideo uses onFail with the reward
        // type for the same problems.
        if (cb != null) {
            cb.onLoadStart();
        }
        rewardCallback = cb;
        rewardPostId = postId;
        rewardScene = scene;
        ATAdStatusInfo info = ATRewardVideoAutoAd.checkAdStatus(postId);
        if (info.isReady()) {
            ATRewardVideoAutoAd.show(act, postId, rewardAutoEventListener);
        } else if (!info.isLoading()) {
            // On success the bridging callback shows the ad with rewardAutoEventListener, so
            // reward, click and close reach the rewardCallback stored just above.
            loadRewardVideoAutoAd(act, postId, scene, new AutoLoadCallback() {
                @Override
                public void onAutoLoaded(String placementId) {
                    ATRewardVideoAutoAd.show(act, placementId, rewardAutoEventListener);
                }

                @Override
                public void onAutoLoadFail(int errorCode, String errorMsg) {
                    // A failed load ends the request: the reward callback is taken, cleared and
                    // told through onError.
                    final ErrorCallback callback = rewardCallback;
                    rewardCallback = null;
                    if (callback != null) {
                        callback.onError(errorCode, errorMsg);
                    }
                }
            });
        }
    }

    /**
     * 广告缓存是否准备好
     *
     * @return 是否有效
     */
    public boolean isInterstitialReady() {
        // Looks only at the manual interstitial. The field is set when loading starts, so this is
        // already true while a load is pending.
        return interstitialAd != null;
    }

    /**
     * Interstitial twin of loadRewardVideoAutoAd: a ready ad is answered at once and the slot
     * cleared, a load in progress keeps the stored callback for its result, and otherwise the
     * placement is recorded and the SDK starts loading.
     */
    public void loadInterstitialAutoAd(Activity act, String postId, String scene, AutoLoadCallback callback) {
        if (act == null) {
            if (callback != null) {
                callback.onAutoLoadFail(0, AppConfig.getInstance().getStrings().getAd_unknown_context());
            }
            return;
        }

        if (TextUtils.isEmpty(postId)) {
            if (callback != null) {
                callback.onAutoLoadFail(0, AppConfig.getInstance().getStrings().getAd_unknown_postid());
            }
            return;
        }

        interstitialAutoLoadCallback = callback;
        ATAdStatusInfo info = ATInterstitialAutoAd.checkAdStatus(postId);
        if (info.isReady()) {
            interstitialAutoLoadCallback = null;
            if (callback != null) {
                callback.onAutoLoaded(postId);
            }
            return;
        }

        if (info.isLoading()) {
            return;
        }

        interstitialPostId = postId;
        interstitialScene = scene;
        ATInterstitialAutoAd.init(act, new String[]{postId}, interstitialAutoLoadListener);
    }

    /**
     * 转换错误码
     */
    private int convertErrorCode(AdError error) {
        // The SDK gives its code as a string; AppConfig.parseInt turns it into an int for the
        // callbacks, and a null error becomes 0, the same code the validation failures use.
        if (error != null) {
            return AppConfig.getInstance().parseInt(error.getCode());
        }
        return 0;
    }

    /**
     * Removes every pending post on the shared handler, including the delayed click and
     * reward-ready runnables from either reward listener; it does nothing if getHandler was never
     * called.
     */
    private void clearTimeoutHandler() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.removeMessages(0);
        }
    }

    /**
     * The handler is bound to the looper of the thread that first calls this, so every later
     * delayed post runs on that thread.
     */
    public Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.myLooper());
        }
        return handler;
    }

    /**
     * 原生广告加载器
     */
    public class NativeAdLoader {
        /**
         * Holds one native request: the callback and ad live in this loader, so each loadNativeAd
         * call gets its own state, apart from the manager's single-slot fields.
         */
        private ViewAdCallback callback;
        private ATNative nativeAd;

        /**
         * Private, so only AdManager creates loaders. Being an inner class, it can use the
         * manager's convertErrorCode.
         */
        private NativeAdLoader() {
        }

        public void load(Activity context, String postId, int adCount, float width,
                  final ViewAdCallback adCallback) {
            callback = adCallback;
            // The listener reads the callback and nativeAd fields when the event comes, so a
            // success hands the caller the same ATNative that made the request.
            nativeAd = new ATNative(context, postId, new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    if (callback != null) {
                        callback.onNativeLoaded(nativeAd);
                    }
                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    if (callback != null) {
                        callback.onError(convertErrorCode(adError), adError.getDesc());
                    }
                    // After a failure the loader drops its ad reference, so the failed request is
                    // not kept.
                    nativeAd = null;
                }
            });
            // Extra settings are passed to the request: width is turned from dp to pixels, and
            // height is passed as 0.
            Map<String, Object> network_custom_map = new HashMap<>();
            network_custom_map.put("key_width", DisplayUtils.getInstance().dpToPx(width));
            network_custom_map.put("key_height", 0);
            nativeAd.setLocalExtra(network_custom_map);

            // The request is sent only after the extras are set, so they apply to this request.
            nativeAd.makeAdRequest();
        }
    }

    /**
     * Banner广告加载器
     */
    public class BannerAdLoader {
        /**
         * Per-banner state, kept in the loader instead of the manager, so every loadBanner call
         * has its own view and callback.
         */
        private ATBannerView bannerView;
        private ViewAdCallback callback;

        private BannerAdLoader() {
        }

        public void load(Context context, final String postId, float width, float height,
                  final ViewAdCallback adCallback) {
            callback = adCallback;
            bannerView = new ATBannerView(context);
            bannerView.setPlacementId(postId);

            // Width is always turned from dp to pixels. Height is turned only when positive, so a
            // call with height 0 gets WRAP_CONTENT, while height 50 gets dpToPx(50) pixels.
            bannerView.setLayoutParams(new FrameLayout.LayoutParams(DisplayUtils.getInstance().dpToPx(width),
                    height > 0 ? DisplayUtils.getInstance().dpToPx(height) : FrameLayout.LayoutParams.WRAP_CONTENT));
            // Only load, failure and close reach the caller; click, show and auto-refresh events
            // are taken here and do nothing.
            bannerView.setBannerAdListener(new ATBannerListener() {
                @Override
                public void onBannerLoaded() {
                    // The caller gets the view itself and is the one who adds it to a layout.
                    if (callback != null) {
                        //  广告加载成功
                        callback.onBannerLoaded(bannerView);
                    }
                }

                @Override
                public void onBannerFailed(AdError adError) {
                    if (callback != null) {
                        // 广告加载失败
                        callback.onError(convertErrorCode(adError), adError.getDesc());
                    }

                    // After a failure the loader lets go of its view; the caller has only the
                    // error and never got the view.
                    bannerView = null;
                }

                @Override
                public void onBannerClicked(ATAdInfo atAdInfo) {

                }

                @Override
                public void onBannerShow(ATAdInfo atAdInfo) {

                }

                @Override
                public void onBannerClose(ATAdInfo atAdInfo) {
                    if (callback != null) {
                        //  广告关闭回调
                        callback.onClose();
                    }

                    // After a close the loader drops its view reference, once the callback has
                    // been told.
                    bannerView = null;
                }

                @Override
                public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {

                }

                @Override
                public void onBannerAutoRefreshFail(AdError adError) {

                }
            });
            // 加载广告
            bannerView.loadAd();
        }
    }

}
