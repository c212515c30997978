/*
 * Checks the ad flows through Robolectric: the reward video behind a post-config request, the
 * splash shown on return from the background, the ad and uv reports, and a failed app download.
 * setUp signs in before each test. Results are observed from outside the app: the values a
 * subscriber collects, the next started activity, the reports the server backend recorded, and the
 * fields the Download listener stores from AppInstaller callbacks.
 */
package com.quavilia.guest.mob;

import android.AdManager;
import android.AdReporter;
import android.AdSlots;
import android.ApiClient;
import android.AppInstaller;
import android.DownloadListener;
import android.UserManager;
import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.anythink.core.api.StandInAds;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.quavilia.guest.R;
import com.quavilia.guest.ServerTest;
import com.quavilia.guest.mob.bean.PostConfig;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Ads, the reward page and the reports against the stub server, with the ad SDK stand-in. The
 * app-install tasks are in com.quavilia.guest.task.TasksTest.
 */
public class AdsFlowTest extends ServerTest {

    @Before
    public void setUp() {
        signIn();
    }

    @Test
    public void postConfigRequestPlaysTheRewardVideoAndHandsBackThePostConfig() {
        List<PostConfig> answers = new ArrayList<>();
        // Asking for the post config of the unlock-chapter position plays the reward video, and
        // the answer arrives through subscribe.
        ApiClient.getInstance().requestPostConfig(AdSlots.POSITION, AdSlots.UNLOCK_CHAPTER, 0).subscribe(answers::add);
        // Waits for both the answer and the VIP flag that the watched video brings.
        waitFor(() -> !answers.isEmpty() && "1".equals(UserManager.getInstance().getBookVip()));
        assertEquals("stub_reward", answers.get(0).getAd_code());
        // is_click "0" means the answer records no tap on the video.
        assertEquals("0", answers.get(0).getIs_click());
    }

    @Test
    public void returnFromTheBackgroundShowsThePreloadedSplash() {
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        // Pausing and stopping the only activity puts the app in the background. Idling the looper
        // lets the splash ad preload.
        page.pause().stop();
        shadowOf(getMainLooper()).idle();
        assertNotNull(AdManager.getInstance().getSplashAd());
        // Going to the background starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Starting the page again starts SplashActivity with the preloaded ad.
        page.start();
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        ActivityController<SplashActivity> shown = Robolectric.buildActivity(SplashActivity.class, splash).setup();
        // The ad view is the single child of ad_container.
        assertEquals(1, ((ViewGroup) shown.get().findViewById(R.id.ad_container)).getChildCount());
        // Advancing the clock by the ad's show time ends the ad, and the splash finishes.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(StandInAds.SHOW_MS));
        assertTrue(shown.get().isFinishing());
    }

    @Test
    public void adEventAndUvReportsReachTheServer() {
        // One ad-show report and one uv report of type 7, so the backend must record at least two
        // requests.
        AdReporter.getInstance().reportAdShow(AdSlots.SOURCE, AdSlots.DEFAULT_SCENE, AdSlots.TYPE_REWARD_VIDEO, "stub_reward");
        AdReporter.getInstance().reportUv("7");
        waitFor(() -> server.getBackend().getReports().size() >= 2);
        String reports = server.getBackend().getReports().toString();
        // Each recorded report holds its path and body, so the path and a body field are checked
        // together.
        assertTrue(reports, reports.contains("pmuplogs.json?") && reports.contains("\"ad_code\":\"stub_reward\""));
        assertTrue(reports, reports.contains("uv.json?") && reports.contains("\"type\":\"7\""));
    }

    @Test
    public void failedDownloadReportsTheHttpStatus() {
        Download download = new Download();
        AppInstaller.getInstance().setListener(download);
        // The server has no such file, so the download fails.
        AppInstaller.getInstance().download(server.getBaseUrl() + "files/missing.zip");
        // Android starts FileDownloader's service on the app's startService
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class).create().startCommand(0, 1);
        // error stays 0 until onError runs, and the code passed is the HTTP status, 404 here.
        waitFor(() -> download.error != 0);
        assertEquals(404, download.error);
        // onFinish never ran, so no file was set.
        assertNull(download.file);
    }

    /**
     * Keeps only the error code and the finished file, and ignores the other callbacks.
     */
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
