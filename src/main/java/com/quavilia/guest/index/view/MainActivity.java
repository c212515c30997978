/*
 * Hosts the app's main screen: a ViewPager of fragments kept in step with a TabView tab bar, both
 * built from the tab settings once AppConfig reports them ready. onCreate registers a receiver for
 * package install and change broadcasts, builds the tabs, starts Umeng analytics and attaches
 * PostManager. After an optional post-config request, it fetches the user's info, retrying every
 * five seconds until the info arrives and the tab bar is shown. The receiver is unregistered in
 * onDestroy, back presses go through a quit confirmation, and every second resume may re-check a
 * pending redirect or the VIP status.
 */
package com.quavilia.guest.index.view;

import android.AdConfig;
import android.AdManager;
import android.AdSlots;
import android.ApiClient;
import android.Analytics;
import android.AppConfig;
import android.ApkInfo;
import android.LogUtil;
import android.PostManager;
import android.ReaderManager;
import android.RequestCallback;
import rx.functions.Action1;
import android.ScreenManager;
import android.StatsTracker;
import android.UserManager;
import android.UserManager2;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.quavilia.guest.BookApplication;
import com.quavilia.guest.R;
import com.quavilia.guest.base.PagerAdapter;
import com.quavilia.guest.base.TopActivity;
import com.quavilia.guest.index.entity.ApkConfig;
import com.quavilia.guest.index.entity.MainTab;
import com.quavilia.guest.index.entity.TabTarget;
import com.quavilia.guest.mob.bean.PostConfig;
import com.quavilia.guest.task.service.TaskReceiver;
import com.quavilia.guest.user.entity.UserInfo;
import com.quavilia.guest.widgets.TabView;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends TopActivity {
    public TabView tabView;
    public ViewPager viewPager;
    /**
     * Starts at 1 and grows on every onResume; onResume uses its parity so that
     * checkStartupPrompts runs only on even counts.
     */
    public int resumeCount = 1;

    private void setupTabs() {
        List<TabTarget> tabs = AppConfig.getInstance().getSettings().getMain_content();
        AppConfig.getInstance().loadTabs(tabs, new AppConfig.TabsCallback() {
            @Override
            public void onTabsReady(List<Fragment> fragmentList, List<MainTab> mainTabList) {
                // With no fragments, neither the tab bar nor the pager is set up, and both fields
                // stay null.
                if (fragmentList == null || fragmentList.size() <= 0) {
                    return;
                }

                tabView = (TabView) findViewById(R.id.main_tab_layout);

                tabView.setTabSelectedListener(new TabView.TabSelectedListener() {
                    @Override
                    public void onTabSelected(int previousPosition, int currentPosition) {
                        if (viewPager != null) {
                            try {
                                // Passing false jumps straight to the page without the swipe
                                // animation; any error is only logged.
                                viewPager.setCurrentItem(currentPosition, false);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                // The same default index is later passed to viewPager.setCurrentItem, so the tab
                // bar and the page start in step.
                tabView.bindTabs(mainTabList, AppConfig.getInstance().getDefaultTabIndex());

                ArrayList<String> titleList = new ArrayList<String>();
                for (MainTab tab : mainTabList) {
                    titleList.add(tab.getText());
                }
                PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), fragmentList, titleList);
                viewPager = (ViewPager) findViewById(R.id.main_view_pager);
                viewPager.setAdapter(adapter);
                // Using the fragment count as the offscreen limit keeps every page's fragment
                // alive instead of letting the pager destroy pages far from the current one.
                viewPager.setOffscreenPageLimit(fragmentList.size());
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Position 0, and the position equal to the pager's child view count minus
                        // one, leave fullscreen off; any other page turns it on. For example, with
                        // four child views, pages 0 and 3 are not fullscreen.
                        if (position == 0 || position == viewPager.getChildCount() - 1) {
                            ScreenManager.getInstance().setFullscreen(false, MainActivity.this);
                        } else {
                            ScreenManager.getInstance().setFullscreen(true, MainActivity.this);
                        }
                        if (tabView != null) {
                            // This is the pager-to-tab half of the two-way sync; the tab listener
                            // above drives the pager the other way.
                            tabView.setCurrentPosition(position);
                        }

                        Analytics.getInstance().logEvent("BaseActivity", "yx");
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

                viewPager.setCurrentItem(AppConfig.getInstance().getDefaultTabIndex());
            }
        });


        // Umeng is initialised with the APK config's site id as its channel when that config
        // exists, and otherwise with the channel from ApkInfo.
        ApkConfig apkConfig = AppConfig.getInstance().getApkConfig(getApplicationContext());
        com.umeng.analytics.MobclickAgent.setPageCollectionMode(com.umeng.analytics.MobclickAgent.PageMode.AUTO);
        if (apkConfig != null) {
            UMConfigure.init(getApplicationContext(), AdSlots.appKey, apkConfig.getSite_id(), UMConfigure.DEVICE_TYPE_PHONE, null);
        } else {
            UMConfigure.init(getApplicationContext(), AdSlots.appKey, ApkInfo.getInstance().getChannel(), UMConfigure.DEVICE_TYPE_PHONE, null);
        }

        UserManager.getInstance().verifyCode("0", null);
        Analytics.getInstance().setDebugMode(BookApplication.DEVELOP);
        Analytics.getInstance().setAppChannel(getApplicationContext(), "cartoon");
    }

    private void checkStartupPrompts() {
        // A pending redirect is consumed once: the flag is cleared, the reader is reset, and the
        // VIP check is skipped on that pass.
        if (UserManager2.getInstance().isPendingRedirect()) {
            UserManager2.getInstance().setPendingRedirect(false);
            ReaderManager.getInstance().reset();
            return;
        }
        // Only a book VIP whose API client is not yet ready triggers checkVipStatus; the reader is
        // reset afterwards whatever the result.
        if (UserManager.getInstance().isBookVip() && !ApiClient.getInstance().isReady()) {
            ApiClient.getInstance().checkVipStatus(getActivityContext(), new ApiClient.Listener() {
                @Override
                public void onResult(boolean success, boolean firstLaunch) {
                    ReaderManager.getInstance().reset();
                }
            });
        }
    }

    public TaskReceiver taskReceiver;


    private void requestUserInfo() {
        fetchUserInfoAndShowTab();
    }


    /**
     * Reads the current Wi-Fi connection info, logs it and its SSID, and returns the SSID;
     * onCreate uses it only for a log line.
     */
    private String getWifiSsid() {
        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        Log.d("wifiInfo", wifiInfo.toString());
        Log.d("SSID", wifiInfo.getSSID());
        return wifiInfo.getSSID();
    }

    private void fetchUserInfoAndShowTab() {
        // Adds a listener on every call, including each retry; each one removes itself at its
        // first answer.
        UserManager.getInstance().addListener(new RequestCallback() {
            @Override
            public void onFailure(int errorCode, String msg) {
                // A failure schedules a fresh attempt 5000 ms later on the UI handler, but only
                // while the activity is not finishing; there is no retry limit.
                UserManager.getInstance().removeListener(this);
                if (!MainActivity.this.isFinishing()) {
                    MainActivity.this.getUiHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fetchUserInfoAndShowTab();
                        }
                    }, 5000);
                }
            }

            @Override
            public void onSuccess(Object data) {
                UserManager.getInstance().removeListener(this);
                if (!MainActivity.this.isFinishing()) {
                    // Only a UserInfo payload reveals the tab bar; any other success object is
                    // ignored.
                    if (data instanceof UserInfo) {
                        showTab();
                    }
                }
            }
        });
    }

    /**
     * Shows the tab bar (built in onCreate) once the user's info has arrived.
     */
    private void showTab() {
        if (tabView != null) {
            tabView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // The activity finishes only when confirmQuit, given the configured quit tips text,
        // returns true.
        if (AppConfig.getInstance().confirmQuit(AppConfig.getInstance().getStrings().getText_quit_tips())) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        IntentFilter intentFilter = new IntentFilter();
        // Package broadcasts carry a package: data URI, so the filter needs the "package" scheme
        // to match them.
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        intentFilter.addDataScheme("package");
        taskReceiver = new TaskReceiver();// 创建广播接受者对象
        registerReceiver(taskReceiver, intentFilter);// 注册广播


        setupTabs();
        PostManager.getInstance().attach(this);

        PostManager.getInstance().preload(this);

        // When a post config is wanted, user info is fetched only after that config is emitted; if
        // starting the request throws, user info is fetched at once, so the tab bar is not held
        // back.
        if (AppConfig.getInstance().shouldFetchPost()) {
            try {
                ApiClient.getInstance().requestPostConfig(AdSlots.postId, AdSlots.postScene, 0).subscribe(new Action1<PostConfig>() {
                    @Override
                    public void call(PostConfig postConfig) {
                        requestUserInfo();
                    }

                });
            } catch (Throwable e) {
                e.printStackTrace();
                requestUserInfo();
            }
        } else {
            requestUserInfo();
        }

        LogUtil.log("BaseActivity", "connectWifiSsid-->" + getWifiSsid());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with registerReceiver in onCreate; without it the activity would leak the
        // receiver.
        if (taskReceiver != null) {
            unregisterReceiver(taskReceiver);// 取消注册广播

        }
        StatsTracker.getInstance().release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event is routed to the quit confirmation and consumed; repeats
        // from a held key fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        dismissPopups();
        // This is the same VIP-and-not-ready condition as in checkStartupPrompts; when it holds, a
        // splash ad is loaded for the configured placement as the screen leaves the foreground.
        if (UserManager.getInstance().isBookVip() && !ApiClient.getInstance().isReady()) {
            AdManager.getInstance().loadSplash(AdConfig.getInstance().getSplashPlacementId(), null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setLoadingText(AppConfig.getInstance().getLoadingText());
        // Trace: on the first resume the count is 1, which is odd, so the check is skipped and the
        // count becomes 2. On the second resume the count is 2, which is even, so prompts are
        // checked if the activity is in the foreground and not locked. Checks therefore happen on
        // every second resume.
        if (isForeground && resumeCount > 0 && !UserManager2.getInstance().isLocked()) {
            if (resumeCount % 2 == 0) {
                checkStartupPrompts();
            }
        }
        resumeCount++;
    }
}
