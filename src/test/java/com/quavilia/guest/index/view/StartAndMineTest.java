package com.quavilia.guest.index.view;

import android.ApkInfo;
import android.AppConfig;
import android.Manifest;
import android.StatsTracker;
import android.UserContract;
import android.UserPresenter;
import android.UserRepository;
import android.RequestCallback;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.view.ViewPager;

import com.net.api.bean.HttpConfig;
import com.quavilia.guest.game.GameActivity;
import com.quavilia.guest.user.entity.UserInfo;
import com.quavilia.guest.widgets.TabView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;

import stub.server.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start (launcher activity to the main screen's tabs) and the "mine" tab's presenter, against
 * the stub server on the port the shipped server.properties names.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAndMineTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(8765, new File(System.getProperty("server.data", "stubs/server/data")));
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "start-test-device");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void launcherLeadsToMainWithTheConfiguredTabs() throws Exception {
        Intent next = startFromLauncher();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitFor(() -> main.viewPager != null);
        TabView tabView = main.findViewById(com.quavilia.guest.R.id.main_tab_layout);
        int configured = AppConfig.getInstance().getSettings().getMain_content().size();
        assertEquals(configured, tabView.getChildCount());
        assertEquals(configured, ((ViewPager) main.findViewById(com.quavilia.guest.R.id.main_view_pager)).getAdapter().getCount());

        // Back asks first; only a second Back quits.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void majiaConfigLeadsToTheGameScreen() throws Exception {
        server.stop();
        File data = temp.newFolder("data");
        for (File file : new File(System.getProperty("server.data", "stubs/server/data")).listFiles()) {
            Files.copy(file.toPath(), new File(data, file.getName()).toPath());
        }
        Path config = new File(data, "config.json").toPath();
        String json = new String(Files.readAllBytes(config), "UTF-8");
        Files.write(config, json.replaceFirst("\"is_majia\"\\s*:\\s*\"0\"", "\"is_majia\": \"1\"").getBytes("UTF-8"));
        server = StubServer.start(8765, data);

        assertEquals(GameActivity.class.getName(), startFromLauncher().getComponent().getClassName());
    }

    /** Starts the manifest's launcher activity and runs it until it starts the next screen. */
    private Intent startFromLauncher() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void presenterLoadsTheGuestsUserInfo() throws Exception {
        HttpConfig.setDefaultParams(ApkInfo.getInstance().getCommonParams());
        final boolean[] loggedIn = new boolean[1];
        new UserRepository().login(new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                loggedIn[0] = true;
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
        waitFor(() -> loggedIn[0]);

        FakeView view = new FakeView();
        UserPresenter presenter = new UserPresenter();
        presenter.attachView(view);
        presenter.loadData("1");
        assertEquals("1", view.loading);
        waitFor(() -> view.user != null || view.failedCode != null);
        assertNotNull(view.user);
        assertFalse(view.user.getUserid().isEmpty());
    }

    @Test
    public void presenterReportsAFailedLoad() throws Exception {
        server.stop();
        server = null;
        FakeView view = new FakeView();
        UserPresenter presenter = new UserPresenter();
        presenter.attachView(view);
        presenter.loadData("0");
        waitFor(() -> view.failedCode != null);
        assertEquals("0", view.failedMethod);
    }

    @Test
    public void cacheSizeAndClearing() throws Exception {
        File dir = new File(StatsTracker.getInstance().getCachePath(), "img");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "a.bin"))) {
            out.write(new byte[1024 * 1024]);
        }
        FakeView view = new FakeView();
        UserPresenter presenter = new UserPresenter();
        presenter.attachView(view);
        presenter.loadCache(StatsTracker.getInstance().getCachePath());
        assertTrue(view.cacheSize >= 1.0);

        assertTrue(AppConfig.getInstance().clearCache(new File(StatsTracker.getInstance().getCachePath())));
        presenter.loadCache(StatsTracker.getInstance().getCachePath());
        assertEquals(0.0, view.cacheSize, 0.0);
    }

    /** Runs the main looper (and its clock) until the condition holds, 20 s at most. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    static class FakeView implements UserContract.View {
        String loading;
        UserInfo user;
        String failedMethod;
        Integer failedCode;
        double cacheSize = -1;

        @Override
        public void showError(int errCode, String errorMsg) {
        }

        @Override
        public void onCacheSizeLoaded(double size) {
            cacheSize = size;
        }

        @Override
        public void onUserInfoLoaded(String method, UserInfo userInfo) {
            user = userInfo;
        }

        @Override
        public void onLoading(String method) {
            loading = method;
        }

        @Override
        public void onLoadFailed(String method, int errorCode, String msg) {
            failedMethod = method;
            failedCode = errorCode;
        }
    }
}
