package com.quavilia.guest.task;

import android.AdController;
import android.AppConfig;
import android.UserManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.ads.ADActivity;
import com.quavilia.guest.R;
import com.quavilia.guest.ServerTest;
import com.quavilia.guest.base.PagerAdapter;
import com.quavilia.guest.index.view.MainActivity;
import com.quavilia.guest.mob.RewardActivity;
import com.quavilia.guest.user.entity.WinConfig;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app-install tasks of the config's cpl_ad against the stub server: the reward task
 * (TaskActivity, TaskStatusActivity) and the CPA task (TaskCpaActivity). The host's part is played
 * as Android would: the services the app starts, the installer and the installed app (the app is
 * stopped meanwhile), and the PACKAGE_ADDED broadcast.
 */
public class TasksTest extends ServerTest {
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private WinConfig cpl;
    private File apk;

    @Before
    public void setUp() throws Exception {
        signIn();
        cpl = AppConfig.getInstance().getSettings().getCpl_ad();
        apk = new File(app.getCacheDir(), "apk/" + Uri.parse(cpl.getApk_path()).getLastPathSegment());
        // The app's singletons outlive Robolectric's reset: no install state from an earlier test.
        AdController.getInstance().clearState();
        // FileProvider keeps its paths per authority in a static map, and each test has another
        // data dir.
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
    }

    @Test
    public void rewardTaskClaimsOnceTheInstalledAppRanAndClosesTheTaskScreens() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.pause();
        ActivityController<TaskActivity> task = Robolectric.buildActivity(TaskActivity.class, new Intent(app, TaskActivity.class)).setup();
        main.stop();

        // "video" mode: the user taps the video, which downloads the task's app
        task.get().findViewById(R.id.btn_perview1).performClick();
        playRewardVideoTappingIt();
        Intent asked = nextStarted(TaskStatusActivity.class);
        task.pause();
        ActivityController<TaskStatusActivity> status = Robolectric.buildActivity(TaskStatusActivity.class, asked).setup();
        task.stop();

        status.get().findViewById(R.id.status_2).performClick();
        waitFor(() -> started.stream().anyMatch(i -> Intent.ACTION_VIEW.equals(i.getAction())));
        status.pause().stop();
        install(cpl.getPackage_name());
        status.restart().resume();

        status.get().findViewById(R.id.status_3).performClick();
        waitFor(() -> started.stream().anyMatch(i -> i.getComponent() != null && cpl.getPackage_name().equals(i.getComponent().getPackageName())));
        status.pause().stop();
        // the installed app runs for RUN_SECOND seconds while this one is stopped
        final long away = System.currentTimeMillis();
        waitFor(() -> System.currentTimeMillis() - away >= TaskStatusActivity.RUN_SECOND * 1000L);
        status.restart().resume();
        waitFor(() -> "1".equals(UserManager.getInstance().getBookVip()));
        assertEquals(String.format(AppConfig.getInstance().getStrings().getTask_finish(), cpl.getTask().getSubmit_left()),
                ((TextView) status.get().findViewById(R.id.btn_permission)).getText().toString());

        // back on the finished task answers 101, which closes the task dialog too
        status.get().findViewById(R.id.btn_back).performClick();
        assertTrue(status.get().isFinishing());
        assertEquals(101, shadowOf(status.get()).getResultCode());
        status.pause();
        shadowOf(task.get()).receiveResult(asked, shadowOf(status.get()).getResultCode(), shadowOf(status.get()).getResultIntent());
        assertTrue(task.get().isFinishing());
    }

    @Test
    public void cpaTaskFromTheMineTabDownloadsInstallsAndClaims() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().tabView.getChildAt(3).performClick();
        View mine = ((PagerAdapter) main.get().viewPager.getAdapter()).getItem(3).getView();
        mine.findViewById(R.id.user_tab_super).performClick();
        Intent intent = nextStarted(TaskCpaActivity.class);
        main.pause();
        ActivityController<TaskCpaActivity> cpa = Robolectric.buildActivity(TaskCpaActivity.class, intent).setup();
        main.stop();

        // the download ends in the installer
        cpa.get().findViewById(R.id.status_1).performClick();
        waitFor(() -> {
            startServices();
            return started.stream().anyMatch(i -> Intent.ACTION_VIEW.equals(i.getAction()));
        });
        cpa.pause().stop();
        install(cpl.getPackage_name());
        cpa.restart().resume();

        waitFor(() -> cpa.get().isFinishing());
        assertEquals(AppConfig.getInstance().getStrings().getCpa_tips4(), ShadowToast.getTextOfLatestToast());
        assertEquals("1", UserManager.getInstance().getBookVip());
    }

    /**
     * Plays the reward video that the app has just asked for, as a user who taps it: the tap
     * downloads the task's app, which the video waits for.
     */
    private void playRewardVideoTappingIt() {
        ActivityController<RewardActivity> reward = Robolectric.buildActivity(RewardActivity.class, startedNow(RewardActivity.class)).setup();
        shadowOf(getMainLooper()).idle();
        final ActivityController<ADActivity> ad = Robolectric.buildActivity(ADActivity.class, startedNow(ADActivity.class)).setup();
        ((ViewGroup) ad.get().findViewById(android.R.id.content)).getChildAt(0).performClick();
        waitFor(() -> {
            startServices();
            return apk.exists() && ad.get().isFinishing();
        });
        ad.pause().stop().destroy();
        assertTrue(reward.get().isFinishing());
        reward.pause().stop().destroy();
    }

    /** The activity of this class that the app has just started (others go to started). */
    private Intent startedNow(Class<?> activity) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && activity.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
            started.add(intent);
        }
        throw new AssertionError(activity.getName() + " not started");
    }

    /** Starts the services that the app asked for, as Android does: created once, then each start. */
    private void startServices() throws Exception {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> service = services.get(name);
            if (service == null) {
                service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                services.put(name, service);
            }
            service.withIntent(intent).startCommand(0, services.size());
        }
    }

    /** Android's part of an install: the package with a launcher activity, and PACKAGE_ADDED. */
    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName launcher = new ComponentName(pkg, pkg + ".MainActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        try {
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        shadowOf(getMainLooper()).idle();
    }
}
