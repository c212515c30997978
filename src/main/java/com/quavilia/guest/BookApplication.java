/*
 * Turns activity start and stop events into app-level foreground and background edges and, at
 * those edges, preloads or shows a splash ad or reopens the reader. onCreate sets the singleton,
 * initializes preferences, loggers, startup helpers and analytics, then registers this object for
 * its own lifecycle callbacks. Going to background calls runStopAction, which saves pendingAction;
 * the next return to foreground calls runStartAction, which acts on it and resets it.
 * lastPauseTime and backTimeMillis measure the time spent away.
 */
package com.quavilia.guest;

import android.AdConfig;
import android.AdConfigManager;
import android.AdManager;
import android.AdSlots;
import android.ApiClient;
import android.ApkInfo;
import android.AppConfig;
import android.AppInfo;
import android.AppStarter;
import android.ConsoleLogger;
import android.PrefsManager;
import android.ReaderManager;
import android.ReflectionHelper;
import android.StartupHelper;
import android.TaggedLogger;
import android.UserManager;
import android.UserManager2;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDex;

import com.quavilia.guest.index.entity.ApkConfig;
import com.quavilia.guest.index.view.MainActivity;
import com.quavilia.guest.index.view.WelcomeActivity;
import com.quavilia.guest.mob.SplashActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.InvocationTargetException;

public class BookApplication extends Application implements
        Application.ActivityLifecycleCallbacks {

    public static boolean DEVELOP;
    /**
     * Assigned first thing in onCreate; null before that.
     */
    public static BookApplication mInstance;
    public Activity tempActivity;
    /**
     * Time of the latest pause of any activity, 0 until the first one; resetBackTime also moves
     * it.
     */
    public long lastPauseTime;
    /**
     * Time spent in background in ms, set on return to foreground and cleared to 0 whenever any
     * activity is created.
     */
    public long backTimeMillis;

    /**
     * Started-but-not-stopped activities; its 0-to-1 and 1-to-0 changes mark the foreground and
     * background edges.
     */
    public int startedCount = 0;
    public int pendingAction;

    public static BookApplication getInstance() {
        return mInstance;
    }

    public boolean taskShow = false;
    public boolean vipShow  = false;
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public long getBackTimeMillis() {
        return backTimeMillis;
    }

    /**
     * Integer division truncates: 2500 ms gives 2, and anything under 1000 ms gives 0.
     */
    public int getBackTimeSecond() {
        if (backTimeMillis <= 0) {
            return 0;
        } else {
            try {
                return (int) (backTimeMillis / 1000);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public Context getContext() {
        if (mInstance != null) {
            return mInstance.getApplicationContext();
        }
        return getApplicationContext();
    }

    public Activity getTempActivity() {
        return tempActivity;
    }

    public boolean isTaskShow() {
        return taskShow;
    }

    public boolean isVipShowing() {
        return vipShow;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        backTimeMillis = 0;
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        lastPauseTime = System.currentTimeMillis();
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        tempActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity,
                                            @NonNull Bundle outState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        startedCount++;
        // The first activity of a fresh launch also passes here, so time is measured only after a
        // real pause. Example: paused at 10000, started at 13500, backTimeMillis becomes 3500.
        if (startedCount == 1) {
            // 进入前台
            // 计算后台时间
            if (lastPauseTime > 0) {
                backTimeMillis = System.currentTimeMillis() - lastPauseTime;
            }
            // 特殊页面忽略
            if (activity instanceof WelcomeActivity) {
                return;
            }
            if (activity instanceof SplashActivity) {
                return;
            }
            if (activity instanceof MainActivity) {
                return;
            }
            // On a cold start the action runs only if UserManager2 requires a splash; otherwise
            // every foreground entry that gets past the page checks runs it.
            if (UserManager2.getInstance().isColdStart()) {
                if (UserManager2.getInstance().isSplashRequired()) {
                    runStartAction();
                }
            } else {
                runStartAction();
            }

        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        startedCount--;
        if (startedCount == 0) {
            // If the last stopped activity is one of these pages, runStopAction is skipped and
            // pendingAction keeps its old value.
            if (activity instanceof WelcomeActivity ||
                    activity instanceof SplashActivity
                    || activity instanceof MainActivity) {
                return;
            }
            if (UserManager2.getInstance().isColdStart()) {
                if (UserManager2.getInstance().isSplashRequired()) {
                    runStopAction();
                }
            } else {
                runStopAction();
            }
        }
    }

    /**
     * Each guard returns before the reset at the end, leaving pendingAction for runStopAction to
     * overwrite. The splash screen opens only if AdManager already holds a splash ad, which
     * runStopAction tries to preload.
     */
    private void runStartAction() {
        if (getInstance().isVipShowing()) {
            return;
        }
        if (isTaskShow()) {
            return;
        }
        if (ApiClient.getInstance().isBusy()) {
            return;
        }
        if (!AdConfigManager.getInstance().shouldShowAds()) {
            return;
        }

        if ((UserManager2.LAUNCH_SPLASH == pendingAction)) {
            // 开屏
            if (AdManager.getInstance().getSplashAd() != null) {
                // 已有开屏广告
                Intent intent = new Intent(getContext(), SplashActivity.class);
                // Required because the start comes from the application context rather than from
                // an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        } else if (UserManager2.LAUNCH_NONE == pendingAction){
            // NOP
        } else if (UserManager2.LAUNCH_READER == pendingAction) {
            // 阅读
            ReaderManager.getInstance().openBook(0L);
        }
        pendingAction = 0;
    }

    /**
     * Moves the pause mark to now, so the next return measures background time from this call.
     */
    public void resetBackTime() {
        this.lastPauseTime = System.currentTimeMillis();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        PrefsManager.getInstance().init(getApplicationContext());
        try {
            // The listed reflection exceptions are printed and swallowed; the finally block runs
            // the rest of the setup either way.
            ReflectionHelper.apply(this);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } finally {
            AppInfo.getInstance().loadAppLabel();

            // 应用状态观察
            registerActivityLifecycleCallbacks(this);

            // Launch counter under "first": the stored value (0 if absent) is written back plus
            // one, e.g. 4 becomes 5.
            int launchCount = PrefsManager.getInstance().getInt("first", 0);
            PrefsManager.getInstance().putInt("first", ++launchCount);

            UserManager.getInstance().reload();

            StartupHelper.init();
            ConsoleLogger.setEnabled(false);
            TaggedLogger.enabled = false;
            AppStarter.getInstance().init(this);
            // 获取渠道配置
            final ApkConfig apkConfig = AppConfig.getInstance().loadConfig(getApplicationContext());
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
            // Without an ApkConfig the analytics channel comes from ApkInfo; otherwise site_id is
            // passed as the channel.
            if (null == apkConfig) {
                UMConfigure.init(getApplicationContext(), AdSlots.umengAppKey, ApkInfo.getInstance().getChannel(), UMConfigure.DEVICE_TYPE_PHONE, null);
            } else {
                UMConfigure.init(getApplicationContext(), AdSlots.umengAppKey, apkConfig.getSite_id(), UMConfigure.DEVICE_TYPE_PHONE, null);
            }
        }
        // Outside the finally block, so it is reached only when apply succeeds or throws one of
        // the caught exceptions.
        AdManager.getInstance().initSdk(getApplicationContext());

    }

    public void setTaskShow(boolean taskShow) {
        this.taskShow = taskShow;
    }

    public void setTempActivity(Activity activity) {
        tempActivity = activity;
    }

    public void setVipShowing(boolean vipShowing) {
        this.vipShow = vipShowing;
    }

    /**
     * Same guards as runStartAction; a guard that returns leaves pendingAction unchanged.
     * Otherwise it saves UserManager2's launch state and, for a splash, starts loading the ad now
     * so runStartAction finds it on return.
     */
    private void runStopAction() {
        if (getInstance().isVipShowing()) {
            return;
        }
        if (isTaskShow()) {
            return;
        }
        if (ApiClient.getInstance().isBusy()) {
            return;
        }
        if (!AdConfigManager.getInstance().shouldShowAds()) {
            return;
        }

        pendingAction = UserManager2.getInstance().getLaunchState();
        if (UserManager2.LAUNCH_SPLASH == pendingAction) {
            // 开屏
            AdManager.getInstance().loadSplash(AdConfig.getInstance().getSplashPlacementId(), null);
        }
    }
}
