/*
 * Drives the cartoon browsing screens through Robolectric against the test server, each test
 * signing in, opening the main screen and tapping views as a user would. Each test then follows
 * the activity the tap starts with openNext or nextStarted. The helpers at the end hide the view
 * lookups: openMain waits for the pager, openHome waits for the home fragment's feed data, section
 * picks a feed row's CartoonsSection, and pageShown finds the banner page laid out at the pager's
 * current item. Asynchronous loads are awaited through waitFor conditions before assertions read
 * adapter data or view text.
 */
package com.quavilia.guest.cartoon.activity;

import android.AppConfig;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.quavilia.guest.R;
import com.quavilia.guest.ServerTest;
import com.quavilia.guest.base.PagerAdapter;
import com.quavilia.guest.cartoon.bean.CartoonIndex;
import com.quavilia.guest.cartoon.bean.CartoonItem;
import com.quavilia.guest.cartoon.fragment.CartoonFollowFragment;
import com.quavilia.guest.cartoon.fragment.NewCartoonFragment;
import com.quavilia.guest.cartoon.view.CartoonBanner;
import com.quavilia.guest.cartoon.view.CartoonsSection;
import com.quavilia.guest.game.WebActivity;
import com.quavilia.guest.index.entity.AdConfig;
import com.quavilia.guest.index.view.MainActivity;
import com.quavilia.guest.mob.photo.ExpressAdView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The browsing screens against the stub server, driven as a user does: the home feed in the main
 * screen, a section's "more" list and category tags, the special list, the feed's ad rows, links
 * to pages and to the app's own screens, and the follow tab.
 */
public class BrowseScreensTest extends ServerTest {

    @Test
    public void sectionMoreOpensItsListWhoseEndLoadsThePageAfter() {
        signIn();
        // Feed position 2 is a section row, and its more button starts the list activity for that
        // section.
        CartoonsSection section = section(openHome(), 2);
        section.findViewById(R.id.section_more).performClick();

        final RecommendsBaseActivity more = openNext(RecommendsBaseActivity.class);
        // The list screen's toolbar carries the title of the section's index.
        assertEquals(section.index.getTitle(), text(more.findViewById(R.id.toolbar_title)));
        waitFor(() -> !more.adapter.getData().isEmpty());
        RecyclerView list = more.findViewById(R.id.cat_recycler_view);
        // The first page holds 12 items, and the first bound row must show the first item's title.
        assertEquals(12, more.adapter.getData().size());
        assertEquals(more.adapter.getData().get(0).getTitle(), text(row(list, 0).findViewById(R.id.item_book_title)));

        // Scrolling to the end binds the load-more row, which asks for page 2 (8 more of the 20).
        row(list, more.adapter.getItemCount() - 1);
        // Waiting for more than 12, rather than for exactly 20, lets the next assertion report a
        // wrong page size instead of the wait timing out.
        waitFor(() -> more.adapter.getData().size() > 12);
        assertEquals(20, more.adapter.getData().size());
        // Index 12 is the first item of the second page, so its row proves the appended data is
        // bound.
        assertEquals(more.adapter.getData().get(12).getTitle(), text(row(list, 12).findViewById(R.id.item_book_title)));
    }

    @Test
    public void sectionCategoryTagOpensTheCategoryAndTheHotTabReordersIt() {
        signIn();
        // The first child of the section's category strip is a tag TextView, and its text becomes
        // the category screen's title.
        TextView tag = (TextView) ((LinearLayout) section(openHome(), 2).findViewById(R.id.section_categorys)).getChildAt(0);
        tag.performClick();

        final CategoryBaseActivity category = openNext(CategoryBaseActivity.class);
        assertEquals(text(tag), text(category.findViewById(R.id.toolbar_title)));
        waitFor(() -> !category.adapter.getData().isEmpty());
        // Titles of the first load, kept so they can be compared after the hot tab reloads.
        final List<String> newest = titles(category.adapter.getData());

        // Child 1 of tabs1 is the hot tab, labelled with the configured hot string.
        TextView hot = (TextView) ((FlexboxLayout) category.findViewById(R.id.tabs1)).getChildAt(1);
        assertEquals(AppConfig.getInstance().getStrings().getTab_hot(), text(hot));
        hot.performClick();
        // A tab tapped while the hot page loads is refused; the selection stays with that page.
        ((FlexboxLayout) category.findViewById(R.id.tabs1)).getChildAt(0).performClick();
        // data_type "2" belongs to the hot tab tapped first, so the tap on tab 0 during the load
        // changed nothing.
        assertEquals("2", category.currentType.getData_type());
        waitFor(() -> !category.adapter.getData().isEmpty() && !newest.equals(titles(category.adapter.getData())));
        // The same set of titles in another order shows that the hot tab reorders the same
        // cartoons. Comparing as sets ignores duplicates.
        assertEquals(new HashSet<>(newest), new HashSet<>(titles(category.adapter.getData())));
    }

    @Test
    public void vipUserTappingTheSpecialRowGetsTheSpecialList() throws Exception {
        // With vip_videos in catalogue.json changed from 3 to 0, the signed-in user is VIP without
        // watching videos.
        restartWithData("catalogue.json", "\"vip_videos\": 3", "\"vip_videos\": 0");
        signIn();
        NewCartoonFragment home = openHome();
        // Feed position 1 must hold the special row type before it is tapped.
        assertEquals(CartoonIndex.DATA_ITEM_BIXUE, home.cartoonAdapter.getData().get(1).getItemType());
        row(home.getView().findViewById(R.id.recycler_view), 1).performClick();

        // The tap goes through ChargeActivity first, which for a VIP user goes on to the special
        // list.
        openNext(ChargeActivity.class);
        final ChargeListBaseActivity special = openNext(ChargeListBaseActivity.class);
        assertEquals(AppConfig.getInstance().getStrings().getZhuanchang(), text(special.findViewById(R.id.toolbar_title)));
        waitFor(() -> !special.adapter.getData().isEmpty());
        // catalogue.json marks 7 cartoons special.
        assertEquals(7, special.adapter.getData().size());
        assertEquals(special.adapter.getData().get(0).getTitle(),
                text(row(special.findViewById(R.id.cat_recycler_view), 0).findViewById(R.id.item_title)));
    }

    @Test
    public void feedAdRowsShowTheExpressAd() throws Exception {
        // The feed carries ad rows for VIP users (and guests); this user is VIP at once.
        restartWithData("catalogue.json", "\"vip_videos\": 3", "\"vip_videos\": 0");
        signIn();
        NewCartoonFragment home = openHome();
        RecyclerView feed = home.getView().findViewById(R.id.recycler_view);
        // Counts the DATA_ITEM_NATIVE rows. Each one must bind an ExpressAdView whose first
        // child's first child reads "Ad".
        int ads = 0;
        for (int i = 0; i < home.cartoonAdapter.getData().size(); i++) {
            if (home.cartoonAdapter.getData().get(i).getItemType() == CartoonIndex.DATA_ITEM_NATIVE) {
                final ExpressAdView ad = row(feed, i).findViewById(R.id.express_ad);
                // The ad view is filled asynchronously, so its children are awaited before
                // checking that it is shown.
                waitFor(() -> ad.getChildCount() > 0);
                assertTrue(ad.isShown());
                assertEquals("Ad", text(((ViewGroup) ad.getChildAt(0)).getChildAt(0)));
                ads++;
            }
        }
        // Under this data the feed carries exactly two native ad rows.
        assertEquals(2, ads);
    }

    @Test
    public void promoItemOpensItsWebPageAndAnAppLinkBannerTheAppsScreen() {
        signIn();
        NewCartoonFragment home = openHome();
        // The promo's title and jump_url come from the settings' ad_config, and the first item of
        // section 2 is compared against it.
        AdConfig promo = AppConfig.getInstance().getSettings().getAd_config();
        RecyclerView items = section(home, 2).findViewById(R.id.section_recycler);
        View promoItem = row(items, 0);
        assertEquals(promo.getTitle(), text(promoItem.findViewById(R.id.item_book_title)));
        promoItem.performClick();
        // The click starts WebActivity with the url extra. The activity is then built from that
        // intent to check that its WebView loads the same url.
        Intent page = nextStarted(WebActivity.class);
        assertEquals(promo.getJump_url(), page.getStringExtra("url"));
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        // The WebView is the first child of the content view, and Robolectric's shadow records the
        // last url it loaded.
        assertEquals(promo.getJump_url(), shadowOf((WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl());

        // The banner whose jump_url is "quavilia://jump?type=101&title=悬疑" opens that category.
        final CartoonBanner banner = row(home.getView().findViewById(R.id.recycler_view), 0).findViewById(R.id.item_banners);
        // The linked banner is the last one, and its jump_url must start with the app's own
        // scheme.
        final int linked = banner.banners.size() - 1;
        assertTrue(banner.banners.get(linked).getJump_url().startsWith(AppConfig.getInstance().getStrings().getScheme() + "://"));
        final ViewPager pager = (ViewPager) banner.getChildAt(0);
        // A one-slot array lets the lambda hand back the page it found, since a lambda cannot
        // assign a captured local.
        final View[] shown = new View[1];
        // Waits until the pager, advancing by itself, reaches the linked banner and that page is
        // laid out.
        waitFor(() -> pager.getCurrentItem() == linked && (shown[0] = pageShown(pager)) != null);
        shown[0].performClick();
        CategoryBaseActivity category = openNext(CategoryBaseActivity.class);
        assertEquals("悬疑", text(category.findViewById(R.id.toolbar_title)));
    }

    @Test
    public void followFromDetailsShowsInTheFollowTabAndUnfollowRemovesIt() {
        signIn();
        MainActivity main = openMain();
        ((ViewGroup) main.findViewById(R.id.main_tab_layout)).getChildAt(2).performClick();
        final CartoonFollowFragment follows = (CartoonFollowFragment) ((PagerAdapter) main.viewPager.getAdapter()).getItem(2);
        // recommendsView is checked for null before its adapter is read. The follow list starts
        // empty for this user.
        waitFor(() -> follows.recommendsView != null && !follows.recommendsView.adapter.getData().isEmpty());
        assertTrue(follows.followAdapter.getData().isEmpty());

        String title = follows.recommendsView.adapter.getData().get(0).getTitle();
        // Opens the first recommended cartoon and follows it from its details, which should put it
        // into the follow list on return.
        row(follows.recommendsView.findViewById(R.id.view_like_recycler), 0).performClick();
        toggleFollowInDetails();
        waitFor(() -> follows.followAdapter.getData().size() == 1);
        View followed = row(follows.getView().findViewById(R.id.recycler_view), 0);
        assertEquals(title, text(followed.findViewById(R.id.item_book_title)));

        // Tapping the followed row opens the same details screen, where the toggle now unfollows.
        followed.performClick();
        toggleFollowInDetails();
        waitFor(() -> follows.followAdapter.getData().isEmpty());
    }

    /** The details screen the app started: taps btn_follow, waits for the answer, goes back. */
    private void toggleFollowInDetails() {
        final DetailsBaseActivity details = openNext(DetailsBaseActivity.class);
        // Details must have loaded before the current follow status is taken as the value to
        // change from.
        waitFor(() -> details.details != null);
        final String before = details.followStatus;
        details.findViewById(R.id.btn_follow).performClick();
        // Any change from the status before the tap counts as the server's answer, so the same
        // helper serves both follow and unfollow.
        waitFor(() -> !before.equals(details.followStatus));
        details.onBackPressed();
    }

    private MainActivity openMain() {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // viewPager is null until the main screen has built its tabs.
        waitFor(() -> main.viewPager != null);
        return main;
    }

    /** The main screen on its home tab, once the feed is shown. */
    private NewCartoonFragment openHome() {
        // Item 0 of the pager adapter is the home fragment.
        final NewCartoonFragment home = (NewCartoonFragment) ((PagerAdapter) openMain().viewPager.getAdapter()).getItem(0);
        // cartoonAdapter is checked for null before its data is read.
        waitFor(() -> home.cartoonAdapter != null && !home.cartoonAdapter.getData().isEmpty());
        return home;
    }

    /** The feed row at this position, a section (title, tags, "more" and its cartoons). */
    private CartoonsSection section(NewCartoonFragment home, int position) {
        // The section view inside the feed row has the id item_books.
        return row(home.getView().findViewById(R.id.recycler_view), position).findViewById(R.id.item_books);
    }

    /** The banner page in view: the pager's child laid out at its current item. */
    private static View pageShown(ViewPager pager) {
        // A width of 0 means the pager is not laid out yet, so the method returns null and waitFor
        // tries again. Page i sits at left = current item × width: with width 720 and current item
        // 2, the child at left 1440 is returned.
        for (int i = 0; pager.getWidth() > 0 && i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    private static String text(View view) {
        // The cast requires that callers pass only text views.
        return ((TextView) view).getText().toString();
    }

    private static List<String> titles(List<CartoonItem> items) {
        List<String> titles = new ArrayList<>();
        for (CartoonItem item : items) {
            titles.add(item.getTitle());
        }
        return titles;
    }
}
