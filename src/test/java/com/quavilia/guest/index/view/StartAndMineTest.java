/*
 * Tests the app's start from the launcher intent and the main screen's mine tab through
 * Robolectric against the test server. startFromLauncher grants the phone-state permission and
 * builds WelcomeActivity from the package's launch intent. The test then follows whichever
 * activity it starts. Other tests change config.json, seed a cache file, or stop the server to
 * check the user-info retry path.
 */
package com.quavilia.guest.index.view;

import android.AppConfig;
import android.Manifest;
import android.UserManager;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.quavilia.guest.R;
import com.quavilia.guest.ServerTest;
import com.quavilia.guest.base.PagerAdapter;
import com.quavilia.guest.game.GameActivity;
import com.quavilia.guest.widgets.TabView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start (launcher activity to the main screen's tabs, or to the game page in majia mode) and
 * the "mine" tab, against the stub server.
 */
public class StartAndMineTest extends ServerTest {

    @Test
    public void launcherLeadsToMainWithTheConfiguredTabs() {
        startFromLauncher();
        final MainActivity main = openNext(MainActivity.class);
        waitFor(() -> main.viewPager != null);
        TabView tabView = main.findViewById(R.id.main_tab_layout);
        // The tab view and the pager adapter each have one entry per main_content item of the
        // settings.
        int configured = AppConfig.getInstance().getSettings().getMain_content().size();
        assertEquals(configured, tabView.getChildCount());
        assertEquals(configured, ((ViewPager) main.findViewById(R.id.main_view_pager)).getAdapter().getCount());

        // Back asks first; only a second Back quits.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void majiaConfigStartsTheGamePage() throws Exception {
        // is_majia set to "1" in config.json sends the launcher to GameActivity instead of the
        // main screen.
        restartWithData("config.json", "\"is_majia\": \"0\"", "\"is_majia\": \"1\"");
        startFromLauncher();
        GameActivity game = openNext(GameActivity.class);
        View page = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(page instanceof WebView && page.isShown());
        // The game page is served from the server's base url, and the WebView shadow records the
        // url it loaded.
        assertEquals(server.getBaseUrl() + "page/game.html", shadowOf((WebView) page).getLastLoadedUrl());
    }

    @Test
    public void mineTabShowsTheGuestAndClearsTheCache() throws Exception {
        // A 1 MiB file in the cache dir makes the shown cache size non-zero before clearing.
        File cached = new File(app.getCacheDir(), "img/cover.png");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[1024 * 1024]);
        }
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 3 is the mine tab, and the pager must follow the tap to item 3.
        main.tabView.getChildAt(3).performClick();
        assertEquals(3, main.viewPager.getCurrentItem());
        View mine = ((PagerAdapter) main.viewPager.getAdapter()).getItem(3).getView();

        // the guest the server made for this device: 游客<id>
        String id = ((TextView) mine.findViewById(R.id.user_tv_id)).getText().toString();
        // The id reads "ID:" followed by digits, and substring(3) drops that prefix to build the
        // expected nickname.
        assertTrue(id, id.matches("ID:\\d+"));
        assertEquals("游客" + id.substring(3), ((TextView) mine.findViewById(R.id.user_tv_nickname)).getText().toString());

        TextView cacheSize = mine.findViewById(R.id.user_tab_cache).findViewById(R.id.item_more_title);
        assertNotEquals("0.0M", cacheSize.getText().toString());
        // Tapping the cache row clears the cache: the size reads 0.0M, a toast confirms, and the
        // seeded file is gone.
        mine.findViewById(R.id.user_tab_cache).performClick();
        assertEquals("0.0M", cacheSize.getText().toString());
        assertEquals("已清除", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
    }

    @Test
    public void userInfoRetriesWhileTheServerIsDownKeepOneListener() {
        signIn();
        // With the server stopped, every user-info request fails.
        server.stop();
        // Listener count taken before the main screen starts, to show that retries do not pile up
        // listeners.
        int listeners = UserManager.getInstance().repository.listeners.size();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 12 s of the app's time: two retries, 5 s apart, each failing at once.
        final int[] ticks = {0};
        // The condition becomes true only on the 121st poll, so waitFor runs 120 polls whatever
        // the app does.
        waitFor(() -> ++ticks[0] > 120);
        assertFalse(main.isFinishing());
        // At most one listener more than before, so each retry may not add a listener of its own.
        assertTrue(UserManager.getInstance().repository.listeners.size() <= listeners + 1);
    }

    /** Starts the manifest's launcher activity, with the phone permission it asks for granted. */
    private void startFromLauncher() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The launch intent resolves the manifest's launcher activity, built here as
        // WelcomeActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
    }
}
