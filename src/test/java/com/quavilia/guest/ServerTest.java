package com.quavilia.guest;

import android.ApkInfo;
import android.HttpUtils;
import android.RequestCallback;
import android.UserManager;
import android.UserRepository;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.net.api.bean.HttpConfig;
import com.quavilia.guest.mob.RewardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import stub.server.StubServer;
import stub.shadows.ShadowGifViewUtils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that run the app against the stub server, on the port that the shipped
 * server.properties names: the device has an ANDROID_ID (its user on the server), and waitFor runs
 * the main looper as Android would, playing the reward and ad pages that the app opens meanwhile.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifViewUtils.class, instrumentedPackages = "pl.droidsonroids.gif")
public abstract class ServerTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    protected StubServer server;
    protected Application app;
    /** Activities the app started, other than the reward and ad pages; see nextStarted. */
    protected final List<Intent> started = new ArrayList<>();
    private final List<ActivityController<Activity>> adPages = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, getClass().getSimpleName());
        server = StubServer.start(8765, new File(System.getProperty("server.data", "stubs/server/data")));
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
        HttpUtils.setCommonParams(null);
    }

    /** Restarts the server on a copy of its data whose file (config.json, catalogue.json) has `from` replaced by `to`. */
    protected void restartWithData(String name, String from, String to) throws Exception {
        server.stop();
        File data = temp.newFolder();
        for (File file : new File(System.getProperty("server.data", "stubs/server/data")).listFiles()) {
            Files.copy(file.toPath(), new File(data, file.getName()).toPath());
        }
        File changed = new File(data, name);
        String json = new String(Files.readAllBytes(changed.toPath()), StandardCharsets.UTF_8);
        if (!json.contains(from)) {
            throw new IllegalArgumentException(from);
        }
        Files.write(changed.toPath(), json.replace(from, to).getBytes(StandardCharsets.UTF_8));
        server = StubServer.start(8765, data);
    }

    /** What WelcomeActivity does before the main screen: the config, then the guest's user. */
    protected void signIn() {
        HttpConfig.setDefaultParams(ApkInfo.getInstance().getCommonParams());
        final Answer config = new Answer();
        new UserRepository().initSession(config);
        waitFor(() -> config.done);
        final Answer user = new Answer();
        UserManager.getInstance().fetchUserInfo(user);
        waitFor(() -> user.done);
    }

    /** The next started activity of this class; others started meanwhile are skipped. */
    protected Intent nextStarted(final Class<?> activity) {
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            while (found[0] == null && !started.isEmpty()) {
                Intent intent = started.remove(0);
                if (intent.getComponent() != null && activity.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Builds and shows the next started activity of this class, as Android would. */
    protected <T extends Activity> T openNext(Class<T> activity) {
        return Robolectric.buildActivity(activity, nextStarted(activity)).setup().get();
    }

    /** Scrolls the list to the row at this position, as a user does, and gives its view. */
    protected View row(final RecyclerView list, final int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Runs the main looper (delayed tasks included) until the condition holds, 15 s at most. The
     * reward pages opened meanwhile are run, and destroyed once they finish; other started
     * activities are kept for nextStarted.
     */
    @SuppressWarnings("unchecked")
    protected void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out");
                }
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
                Intent intent;
                while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                    String name = intent.getComponent() == null ? "" : intent.getComponent().getClassName();
                    if (name.equals(RewardActivity.class.getName()) || name.equals("com.qq.e.ads.ADActivity")) {
                        adPages.add(Robolectric.buildActivity((Class<Activity>) Class.forName(name), intent).setup());
                    } else {
                        started.add(intent);
                    }
                }
                for (Iterator<ActivityController<Activity>> it = adPages.iterator(); it.hasNext(); ) {
                    ActivityController<Activity> page = it.next();
                    if (page.get().isFinishing()) {
                        page.pause().stop().destroy();
                        it.remove();
                    }
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A callback that records its answer. */
    public static class Answer extends RequestCallback {
        public volatile boolean done;
        public Object data;
        public int code;

        @Override
        public void onSuccess(Object data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onFailure(int code, String message) {
            this.code = code;
            done = true;
        }
    }
}
