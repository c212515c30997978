/*
 * Covers the cartoon details screen, the chapter reader, chapter unlocking and the VIP dialog
 * through Robolectric, with setUp signing in before each test. Most tests open the details of
 * cartoon "1" through openDetails, which waits for the details to load. They then tap views and
 * follow the started activity with openNext or nextStarted. Chapter ids are read from the reader
 * intent's chapters extra with Gson. VIP progress is checked on the SuperUser dialog's progress
 * text, which is formatted from the settings' deblocking string with the count and the target "3".
 */
package com.quavilia.guest.cartoon.activity;

import android.AppConfig;
import android.StatsTracker;
import android.UserManager;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavilia.guest.R;
import com.quavilia.guest.ServerTest;
import com.quavilia.guest.cartoon.bean.ChapterInfo;
import com.quavilia.guest.cartoon.dialog.ChaptersDialog;
import com.quavilia.guest.cartoon.dialog.DecChapterTips;
import com.quavilia.guest.cartoon.dialog.SuperInvalidDialog;
import com.quavilia.guest.cartoon.dialog.SuperUser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Details, reader, chapter unlock and the VIP dialog against the stub server (cartoon "1": 24
 * chapters, 1001-1003 free; 3 videos make a user VIP).
 */
public class DetailsReaderVipTest extends ServerTest {

    @Before
    public void setUp() {
        signIn();
    }

    @Test
    public void detailsLoadWithChaptersAndAMissingIdFinishes() {
        DetailsBaseActivity details = openDetails();
        // All 24 chapters of cartoon "1" reach the chapters adapter.
        assertEquals(24, details.chaptersAdapter.getData().size());
        assertEquals(details.details.getTitle(), ((TextView) details.findViewById(R.id.tv_name)).getText().toString());
        RecyclerView recommended = details.findViewById(R.id.view_like_recycler);
        // The recommended list is awaited until its first child is a laid-out book item with a
        // title view.
        waitFor(() -> recommended.getChildCount() > 0 && recommended.getChildAt(0).findViewById(R.id.item_book_title) != null
                && recommended.getChildAt(0).getWidth() > 0);

        // Observer count taken before a details screen without an id, to show that the screen
        // removes what it adds.
        int observers = StatsTracker.getInstance().countObservers();
        // An intent with no id extra makes the details screen finish during setup.
        ActivityController<DetailsBaseActivity> missing = Robolectric.buildActivity(DetailsBaseActivity.class, new Intent()).setup();
        assertTrue(missing.get().isFinishing());
        // Destroying the finished screen must bring StatsTracker's observers back to the earlier
        // count.
        missing.pause().stop().destroy();
        assertEquals(observers, StatsTracker.getInstance().countObservers());
    }

    @Test
    public void freeChapterShowsItsImagesAndNextOpensTheNextChapter() {
        // Position 0 is chapter 1001, which is free, so the reader shows its images at once and
        // points at 1002.
        PreviewBaseActivity reader = openChapter(0);
        assertFalse(reader.adapter.getData().isEmpty());
        assertEquals("1002", reader.nextId);

        // Next starts the reader with 1002. Handing that intent to onNewIntent reuses this reader,
        // which then points at 1003.
        reader.footerView.findViewById(R.id.btn_chapter_next).performClick();
        Intent next = nextStarted(PreviewBaseActivity.class);
        assertEquals("1002", chapterOf(next));
        reader.onNewIntent(next);
        assertEquals("1003", reader.nextId);
    }

    @Test
    public void lockedChapterOpensOnceTheRewardVideoUnlocksIt() {
        // Position 2 is 1003, the last free chapter, so next asks for the locked 1004 and brings
        // up DecChapterTips.
        PreviewBaseActivity reader = openChapter(2);
        reader.footerView.findViewById(R.id.btn_chapter_next).performClick();
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips instanceof DecChapterTips);
        // Submitting the tips plays the reward video, after which the reader is started with 1004.
        tips.findViewById(R.id.dialog_submit).performClick();
        assertEquals("1004", chapterOf(nextStarted(PreviewBaseActivity.class)));
    }

    @Test
    public void likeOnTheDetailsTogglesTheLikeIcon() {
        DetailsBaseActivity details = openDetails();
        ImageView icon = details.findViewById(R.id.iv_like);
        // The drawable's source resource id tells liked from unliked, and Robolectric's shadow
        // records it.
        int unliked = shadowOf(icon.getDrawable()).getCreatedFromResId();

        details.findViewById(R.id.btn_like).performClick();
        // Each like tap waits for the icon to swap, and the second tap must restore the first
        // drawable.
        waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() != unliked);
        details.findViewById(R.id.btn_like).performClick();
        waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == unliked);
    }

    @Test
    public void chaptersDialogOpensThePickedChapter() {
        DetailsBaseActivity details = openDetails();
        details.findViewById(R.id.btn_chapter).performClick();
        // The chapter button shows a ChaptersDialog listing the chapters.
        ChaptersDialog dialog = (ChaptersDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView list = dialog.findViewById(R.id.dialog_chapters);

        // Item 1 is chapter 1002. Picking it closes the dialog and starts the reader there.
        View second = clickItem(list, 1);
        assertEquals(details.details.getChapters().get(1).getChapter_name(),
                ((TextView) second.findViewById(R.id.item_name)).getText().toString());
        assertFalse(dialog.isShowing());
        assertEquals("1002", chapterOf(nextStarted(PreviewBaseActivity.class)));
    }

    @Test
    public void moreChaptersUnlockCountsVideosUpToTheTarget() {
        // moreClicked stays "0" after the first and second videos and turns "1" after the third,
        // the target.
        final MoreChapterBaseActivity more = Robolectric.buildActivity(MoreChapterBaseActivity.class, new Intent().putExtra("id", "1")).setup().get();
        for (int video = 1; video <= 3; video++) {
            assertEquals("0", more.moreClicked);
            more.findViewById(R.id.book_unlock).performClick();
            // Each unlock tap shows loadingDialog and clears it once the video is counted. Waiting
            // for both keeps the next tap from overlapping.
            waitFor(() -> more.loadingDialog != null);
            waitFor(() -> more.loadingDialog == null);
        }
        assertEquals("1", more.moreClicked);
    }

    @Test
    public void vipDialogCountsVideosUntilTheServerMakesTheUserVip() {
        ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        SuperUser dialog = (SuperUser) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // el_init plays the first video and super_set5 the second, and the progress must read each
        // count out of 3.
        watchVideo(dialog, R.id.el_init, "1");
        watchVideo(dialog, R.id.super_set5, "2");
        // The third video ends with the server making the user VIP: the dialog closes, the success
        // toast shows and ChargeActivity finishes.
        dialog.findViewById(R.id.super_set5).performClick();
        waitFor(() -> !dialog.isShowing());
        assertTrue(UserManager.getInstance().isBookVip());
        assertEquals(AppConfig.getInstance().getStrings().getSuper_recive_success(), ShadowToast.getTextOfLatestToast());
        assertTrue(charge.isFinishing());

        // A VIP user opening ChargeActivity goes straight on to the special list.
        Robolectric.buildActivity(ChargeActivity.class).setup();
        nextStarted(ChargeListBaseActivity.class);
    }

    @Test
    public void vipVideoPastTheCapShowsTheInvalidDialog() throws Exception {
        // With stop_num in config.json at 1 instead of 20, the video after the first is past the
        // cap.
        restartWithData("config.json", "\"stop_num\": \"20\"", "\"stop_num\": \"1\"");
        signIn();
        Robolectric.buildActivity(ChargeActivity.class).setup();
        SuperUser dialog = (SuperUser) ShadowDialog.getLatestDialog();

        watchVideo(dialog, R.id.el_init, "1");
        dialog.findViewById(R.id.super_set5).performClick();
        // The invalid dialog becomes the latest dialog, so the wait checks the latest dialog's
        // type.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SuperInvalidDialog);
        Dialog invalid = ShadowDialog.getLatestDialog();
        assertTrue(invalid.isShowing());
        assertEquals(AppConfig.getInstance().getStrings().getVip_free_invalid(),
                ((TextView) invalid.findViewById(R.id.tv_tips)).getText().toString());
    }

    /** Taps the view that plays a VIP video and waits for the dialog's progress to show count. */
    private void watchVideo(SuperUser dialog, int view, String count) {
        TextView progress = dialog.findViewById(R.id.super_deblocking_submit);
        // The expected text is built before the tap, from the settings' format string with the
        // count and "3".
        String expected = String.format(AppConfig.getInstance().getSettings().getDeblocking().getDeblocking_submit(), count, "3");
        dialog.findViewById(view).performClick();
        // Waits for the exact text, so a wrong count ends in a timeout rather than a pass.
        waitFor(() -> expected.equals(progress.getText().toString()));
    }

    private DetailsBaseActivity openDetails() {
        final DetailsBaseActivity details = Robolectric.buildActivity(DetailsBaseActivity.class, new Intent().putExtra("id", "1")).setup().get();
        // details stays null until the server's answer is bound.
        waitFor(() -> details.details != null);
        return details;
    }

    /** Opens the details of cartoon "1" and, from its chapter list, the chapter at position. */
    private PreviewBaseActivity openChapter(int position) {
        // Positions follow the chapter order, so position 0 is chapter 1001.
        clickItem(openDetails().findViewById(R.id.chapter_recycler), position);
        return openNext(PreviewBaseActivity.class);
    }

    /** Taps the list's item at position, as a user does once it is laid out; returns the item. */
    private View clickItem(RecyclerView list, int position) {
        View item = row(list, position);
        item.performClick();
        return item;
    }

    private static String chapterOf(Intent reader) {
        // The reader intent carries its chapters as JSON in the chapters extra, and now_chapter_id
        // is the chapter it opens.
        return new Gson().fromJson(reader.getStringExtra("chapters"), ChapterInfo.class).getNow_chapter_id();
    }
}
