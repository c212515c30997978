package com.quavilia.guest.cartoon.activity;

import android.ApkInfo;
import android.AppConfig;
import android.ChapterNavigator;
import android.ChapterPresenterImpl;
import android.HttpUtils;
import android.RequestCallback;
import android.UserManager;
import android.UserRepository;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.google.gson.Gson;
import com.net.api.bean.HttpConfig;
import com.quavilia.guest.R;
import com.quavilia.guest.cartoon.bean.ChapterInfo;
import com.quavilia.guest.cartoon.dialog.DecChapterTips;
import com.quavilia.guest.cartoon.dialog.SuperInvalidDialog;
import com.quavilia.guest.cartoon.dialog.SuperUser;
import com.quavilia.guest.mob.RewardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import stub.server.StubServer;
import stub.shadows.ShadowGifViewUtils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Details, reader, chapter unlock and the VIP dialog against the stub server (cartoon "1": 24
 * chapters, 1001-1003 free; 3 videos make a user VIP).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifViewUtils.class, instrumentedPackages = "pl.droidsonroids.gif")
public class DetailsReaderVipTest {
    private StubServer server;
    private final List<Intent> started = new ArrayList<>();
    private final List<ActivityController<Activity>> adPages = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(8765, new File(System.getProperty("server.data", "stubs/server/data")));
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "details-test-device");
        HttpConfig.setDefaultParams(ApkInfo.getInstance().getCommonParams());
        final Answer config = new Answer();
        new UserRepository().initSession(config);
        waitFor(() -> config.done);
        final Answer user = new Answer();
        UserManager.getInstance().fetchUserInfo(user);
        waitFor(() -> user.done);
    }

    @After
    public void tearDown() {
        server.stop();
        HttpUtils.setCommonParams(null);
    }

    @Test
    public void detailsLoadWithChaptersAndAMissingIdFinishes() {
        DetailsBaseActivity details = openDetails();
        assertEquals(24, details.chaptersAdapter.getData().size());
        assertEquals(details.details.getTitle(), ((TextView) details.findViewById(R.id.tv_name)).getText().toString());

        assertTrue(Robolectric.buildActivity(DetailsBaseActivity.class, new Intent()).setup().get().isFinishing());
    }

    @Test
    public void freeChapterShowsItsImagesAndNextOpensTheNextChapter() {
        PreviewBaseActivity reader = openChapter("1001", 0);
        assertFalse(reader.adapter.getData().isEmpty());
        assertEquals("1002", reader.nextId);

        reader.footerView.findViewById(R.id.btn_chapter_next).performClick();
        Intent next = nextStarted(PreviewBaseActivity.class);
        assertEquals("1002", new Gson().fromJson(next.getStringExtra("chapters"), ChapterInfo.class).getNow_chapter_id());
        reader.onNewIntent(next);
        assertEquals("1003", reader.nextId);
    }

    @Test
    public void lockedChapterAnswers4000UntilTheRewardFlowUnlocksIt() {
        final int[] code = {0};
        ChapterPresenterImpl presenter = new ChapterPresenterImpl();
        presenter.attachView(new ChapterNavigator.NavigationListener() {
            public void showBookChapters(ChapterInfo info) {
                code[0] = 1;
            }

            public void showLoading(String msg) {
            }

            public void showErrorView(int retCode, String msg, String bookId, String chapterId) {
                code[0] = retCode;
            }

            public void showError(int errorCode, String msg) {
                code[0] = errorCode;
            }
        });
        presenter.requestChapter("1", "1004");
        waitFor(() -> code[0] != 0);
        assertEquals(4000, code[0]);

        PreviewBaseActivity reader = openChapter("1003", 2);
        reader.footerView.findViewById(R.id.btn_chapter_next).performClick();
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips instanceof DecChapterTips);
        tips.findViewById(R.id.dialog_submit).performClick();
        Intent unlocked = nextStarted(PreviewBaseActivity.class);
        assertEquals("1004", new Gson().fromJson(unlocked.getStringExtra("chapters"), ChapterInfo.class).getNow_chapter_id());
    }

    @Test
    public void code4100ShowsTheVipInvalidDialog() {
        PreviewBaseActivity reader = openChapter("1001", 0);
        reader.showErrorView(4100, "", "1", "1002");
        assertTrue(ShadowDialog.getLatestDialog() instanceof SuperInvalidDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void moreChaptersUnlockCountsVideosUpToTheTarget() {
        final MoreChapterBaseActivity more = Robolectric.buildActivity(MoreChapterBaseActivity.class, new Intent().putExtra("id", "1")).setup().get();
        for (int video = 1; video <= 3; video++) {
            assertEquals("0", more.moreClicked);
            more.findViewById(R.id.book_unlock).performClick();
            waitFor(() -> more.loadingDialog != null);
            waitFor(() -> more.loadingDialog == null);
        }
        assertEquals("1", more.moreClicked);
    }

    @Test
    public void vipDialogCountsVideosUntilTheServerMakesTheUserVip() {
        ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        final SuperUser dialog = (SuperUser) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        final TextView progress = dialog.findViewById(R.id.super_deblocking_submit);
        final String format = AppConfig.getInstance().getSettings().getDeblocking().getDeblocking_submit();
        for (int video = 0; video < 3 && dialog.isShowing(); video++) {
            final String before = UserManager.getInstance().getBookVip();
            SuperUser.payUser(dialog);
            waitFor(() -> !dialog.isShowing() || !before.equals(UserManager.getInstance().getBookVip())
                    && String.format(format, UserManager.getInstance().getBookVip(), "3").equals(progress.getText().toString()));
        }
        assertFalse(dialog.isShowing());
        assertTrue(UserManager.getInstance().isBookVip());
        assertEquals(AppConfig.getInstance().getStrings().getSuper_recive_success(), ShadowToast.getTextOfLatestToast());
        assertTrue(charge.isFinishing());

        Robolectric.buildActivity(ChargeActivity.class).setup();
        nextStarted(ChargeListBaseActivity.class);
    }

    private DetailsBaseActivity openDetails() {
        final DetailsBaseActivity details = Robolectric.buildActivity(DetailsBaseActivity.class, new Intent().putExtra("id", "1")).setup().get();
        waitFor(() -> details.details != null);
        return details;
    }

    private PreviewBaseActivity openChapter(String chapterId, int position) {
        DetailsBaseActivity details = openDetails();
        DetailsBaseActivity.presenterOf(details).loadChapter("1", chapterId, position);
        Intent intent = nextStarted(PreviewBaseActivity.class);
        return Robolectric.buildActivity(PreviewBaseActivity.class, intent).setup().get();
    }

    /** The next started activity of this class; others started meanwhile are skipped. */
    private Intent nextStarted(final Class<?> activity) {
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

    /**
     * Runs the main looper (delayed tasks included) until the condition holds, 15 s at most. The
     * reward pages opened meanwhile are run, and destroyed once they finish; other started
     * activities are kept for nextStarted.
     */
    @SuppressWarnings("unchecked")
    private void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out");
                }
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
                Intent intent;
                while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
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

    static class Answer extends RequestCallback {
        boolean done;

        @Override
        public void onSuccess(Object data) {
            done = true;
        }

        @Override
        public void onFailure(int code, String message) {
            done = true;
        }
    }
}
