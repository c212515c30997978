package com.quavilia.guest.mob;

import android.AdController;
import android.AdManager;
import android.AdReporter;
import android.AdSlots;
import android.ApiClient;
import android.ApkInfo;
import android.AppConfigStore;
import android.AppInstaller;
import android.DownloadListener;
import android.HttpUtils;
import android.PrefsManager;
import android.RequestCallback;
import android.UserManager;
import android.UserRepository;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.ViewGroup;

import com.anythink.core.api.StandInAds;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.net.api.bean.HttpConfig;
import com.qq.e.ads.ADActivity;
import com.quavilia.guest.BookApplication;
import com.quavilia.guest.R;
import stub.shadows.ShadowGifViewUtils;
import com.quavilia.guest.index.entity.AppConfig;
import com.quavilia.guest.mob.bean.PostConfig;
import com.quavilia.guest.task.TaskStatusActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Ads, the reward page, the reward task and the reports against the stub server on the port that
 * the shipped server.properties names, with the ad SDK stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifViewUtils.class)
public class AdsFlowTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(8765, new File(System.getProperty("server.data", "stubs/server/data")));
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "ads-test-device");
        HttpConfig.setDefaultParams(ApkInfo.getInstance().getCommonParams());
        Answer config = new Answer();
        new UserRepository().initSession(config);
        await(() -> config.done);
        Answer login = new Answer();
        new UserRepository().login(login);
        await(() -> login.done);
    }

    @After
    public void tearDown() {
        server.stop();
        HttpUtils.setCommonParams(null);
    }

    @Test
    public void postConfigRequestPlaysTheRewardVideoAndHandsBackThePostConfig() {
        List<PostConfig> answers = new ArrayList<>();
        ApiClient.getInstance().requestPostConfig(AdSlots.POSITION, AdSlots.UNLOCK_CHAPTER, 0).subscribe(answers::add);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(AdSlots.UNLOCK_CHAPTER, page.getStringExtra("scene"));
        ActivityController<RewardActivity> reward = Robolectric.buildActivity(RewardActivity.class, page).setup();
        shadowOf(getMainLooper()).idle();
        ActivityController<ADActivity> ad = Robolectric.buildActivity(ADActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(StandInAds.SHOW_MS));
        ad.pause().stop().destroy();
        assertTrue(reward.get().isFinishing());
        reward.pause().stop().destroy();

        assertEquals("stub_reward", answers.get(0).getAd_code());
        assertEquals("0", answers.get(0).getIs_click());
        await(() -> "1".equals(UserManager.getInstance().getBookVip()));
    }

    @Test
    public void taskStatusClaimsTheRewardOnceTheInstalledAppRan() {
        AppInstaller.getInstance().bindPackage("com.example.stub.reader");
        AdController.getInstance().onPackageAdded("com.example.stub.reader");
        ActivityController<TaskStatusActivity> task = Robolectric.buildActivity(TaskStatusActivity.class,
                new Intent(app, TaskStatusActivity.class).putExtra("title", "task")).create();
        // back in the app after the installed one ran for RUN_SECOND seconds
        BookApplication.getInstance().backTimeMillis = TaskStatusActivity.RUN_SECOND * 1000L;
        task.start().resume().visible();
        await(() -> task.get().rewardReceived);
        assertNull(AdController.getInstance().getPackageName());
        assertEquals("1", UserManager.getInstance().getBookVip());

        task.get().findViewById(R.id.status_1).performClick();
        assertEquals(101, shadowOf(task.get()).getResultCode());
    }

    @Test
    public void returnFromTheBackgroundShowsThePreloadedSplash() {
        AppConfig config = AppConfigStore.getInstance().getConfig();
        config.super_ad_offon = "1";
        config.getChange_app_ad_config().setStart_screen_ad("1");
        PrefsManager.getInstance().putInt("first", 2);
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        page.pause().stop();
        shadowOf(getMainLooper()).idle();
        assertNotNull(AdManager.getInstance().getSplashAd());
        assertNull(shadowOf(app).getNextStartedActivity());

        page.start();
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        ActivityController<SplashActivity> shown = Robolectric.buildActivity(SplashActivity.class, splash).setup();
        assertEquals(1, ((ViewGroup) shown.get().findViewById(R.id.ad_container)).getChildCount());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(StandInAds.SHOW_MS));
        assertTrue(shown.get().isFinishing());
    }

    @Test
    public void adEventAndUvReportsReachTheServer() {
        AdReporter.getInstance().reportAdShow(AdSlots.SOURCE, AdSlots.DEFAULT_SCENE, AdSlots.TYPE_REWARD_VIDEO, "stub_reward");
        AdReporter.getInstance().reportUv("7");
        await(() -> server.getBackend().getReports().size() >= 2);
        String reports = server.getBackend().getReports().toString();
        assertTrue(reports, reports.contains("pmuplogs.json?") && reports.contains("\"ad_code\":\"stub_reward\""));
        assertTrue(reports, reports.contains("uv.json?") && reports.contains("\"type\":\"7\""));
    }

    @Test
    public void failedDownloadReportsTheHttpStatus() {
        Download download = new Download();
        AppInstaller.getInstance().setListener(download);
        AppInstaller.getInstance().download(server.getBaseUrl() + "files/missing.zip");
        // Android starts FileDownloader's service on the app's startService
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class).create().startCommand(0, 1);
        await(() -> download.error != 0);
        assertEquals(404, download.error);
        assertNull(download.file);
    }

    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static class Answer extends RequestCallback {
        volatile boolean done;

        @Override
        public void onSuccess(Object data) {
            done = true;
        }

        @Override
        public void onFailure(int code, String message) {
            done = true;
        }
    }

    static class Download implements DownloadListener {
        int error;
        File file;

        @Override
        public void onStart(int total, String url) {
        }

        @Override
        public void onConnection(int percent, String url) {
        }

        @Override
        public void onProgress(int percent, String url) {
        }

        @Override
        public void onPause(String url) {
        }

        @Override
        public void onFinish(File file, String url) {
            this.file = file;
        }

        @Override
        public void onError(int code, String msg, String url) {
            error = code;
        }
    }
}
