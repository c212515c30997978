/*
 * Runs CartoonIndexPresenter under Robolectric against real HTTP servers and checks what it hands
 * to a recording view. Each test points HostManager's settings at a system-chosen port. That port
 * serves either the stub server, after a session is started through UserRepository, or a JDK
 * HttpServer that returns one fixed body on every path. Views keeps the last value of each kind
 * and sets done on an index, a list or an error. tearDown clears the static state so nothing
 * carries into the next test.
 */
package android;

import android.provider.Settings;

import com.net.api.bean.HttpConfig;
import com.quavilia.guest.ServerTest;
import com.quavilia.guest.cartoon.bean.CartoonData;
import com.quavilia.guest.cartoon.bean.CartoonIndex;
import com.quavilia.guest.cartoon.bean.CartoonItem;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.Callable;

import stub.server.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The browse presenter (home feed, category pages) against the stub server, on a free port that
 * the app's server setting is pointed at.
 */
@RunWith(RobolectricTestRunner.class)
public class CartoonBrowseServerTest {
    private StubServer server;
    private HttpServer fixed;

    /** Points the app's base URL (server.properties) at a server on this port. */
    private static void pointAppAt(int port) {
        Properties settings = new Properties();
        settings.setProperty("base_url", "http://127.0.0.1:" + port + "/");
        settings.setProperty("host", "127.0.0.1:" + port);
        // Assigned on the shared HostManager instance, so it stays in force until tearDown sets it
        // back to null.
        HostManager.getInstance().settings = settings;
    }

    private void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which getPort reads back so the app can be
        // pointed at it.
        server = StubServer.start(0, new File(System.getProperty("server.data", "stubs/server/data")));
        pointAppAt(server.getPort());
        // The device's ANDROID_ID names its user to the server.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "browse-test");
        HttpConfig.setDefaultParams(ApkInfo.getInstance().getCommonParams());
        ServerTest.Answer config = new ServerTest.Answer();
        new UserRepository().initSession(config);
        // await pumps the looper until the Answer marks done, which it does on success and on
        // failure alike.
        Views.await(() -> config.done);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        if (fixed != null) {
            fixed.stop(0);
        }
        // Common params and host settings are static and outlive the test instance, so they are
        // cleared here even when a test failed early.
        HttpUtils.setCommonParams(null);
        HostManager.getInstance().settings = null;
    }

    @Test
    public void feedIsAssembledFromTheServersIndex() throws Exception {
        startServer();
        Views views = new Views();
        CartoonIndexPresenter presenter = new CartoonIndexPresenter();
        presenter.attachView(views);
        presenter.loadIndex();
        views.await();

        List<CartoonIndex> rows = views.index.getBook_list();
        // The first two rows are fixed: category 7 with a non-empty banner list, then category 8.
        assertEquals("7", rows.get(0).getItem_category());
        assertFalse(rows.get(0).getBanners().isEmpty());
        assertEquals("8", rows.get(1).getItem_category());
        Set<String> kinds = new HashSet<>();
        // From the third row on, a row counts only if its list has items. At least three distinct
        // categories must appear among them, and the set is printed if the check fails.
        for (CartoonIndex row : rows.subList(2, rows.size())) {
            if (row.getList() != null && !row.getList().isEmpty()) {
                kinds.add(row.getItem_category());
            }
        }
        assertTrue(kinds.toString(), kinds.size() >= 3);
    }

    @Test
    public void emptyIndexShowsEmptyAndNoServerShowsError() throws Exception {
        // A JDK HttpServer on a free loopback port. It answers every path with code 1 and empty
        // data, and no session is started first.
        fixed = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        fixed.createContext("/", exchange -> {
            byte[] body = "{\"code\":1,\"message\":\"\",\"data\":{}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        fixed.start();
        pointAppAt(fixed.getAddress().getPort());
        HttpConfig.setDefaultParams(ApkInfo.getInstance().getCommonParams());
        Views views = new Views();
        CartoonIndexPresenter presenter = new CartoonIndexPresenter();
        presenter.attachView(views);
        presenter.loadIndex();
        views.await();
        // -2 is what the presenter reports here for a successful answer that carries no index
        // data.
        assertEquals(-2, views.errorCode);

        // With the server stopped, the next request cannot connect, and the presenter reports that
        // as -1.
        fixed.stop(0);
        fixed = null;
        // A fresh Views, so done and errorCode from the first run cannot satisfy the second await.
        // attachView binds the same presenter to it.
        views = new Views();
        presenter.attachView(views);
        presenter.loadIndex();
        views.await();
        assertEquals(-1, views.errorCode);
    }

    @Test
    public void categoryPageAfterTheLastIsEmpty() throws Exception {
        startServer();
        // Takes the second configured category. The config must list at least two, or get(1)
        // throws.
        String category = AppConfig.getInstance().getSettings().getIndex_category_config().get(1);
        Views views = new Views();
        CartoonIndexPresenter presenter = new CartoonIndexPresenter();
        presenter.attachView(views);
        presenter.loadCountByCategory("1", category, 1, 18);
        views.await();
        assertFalse(views.cartoons.isEmpty());

        // reset clears only done and errorCode. count from the first page is kept and is used on
        // the next line.
        views.reset();
        // Ceiling division gives the number of pages, and one more asks for the page after the
        // last. A total of 40 gives (40 + 17) / 18 = 3 pages, so page 4 is requested.
        presenter.loadCountByCategory("1", category, (Integer.parseInt(views.count) + 17) / 18 + 1, 18);
        views.await();
        assertEquals(-2, views.errorCode);
        // The empty case must carry the configured empty-request string as its message.
        assertEquals(AppConfig.getInstance().getStrings().getRequst_empty(), views.errorMessage);
    }

    /** Records what the presenter hands to its view. */
    static class Views implements CartoonIndexContract.CartoonView {
        /**
         * Set by showIndex, showCartoons and showError. showCount does not set it.
         */
        boolean done;
        CartoonData index;
        List<CartoonItem> cartoons;
        String count;
        int errorCode;
        String errorMessage;

        void reset() {
            done = false;
            errorCode = 0;
        }

        void await() throws Exception {
            await(() -> done);
        }

        /** Runs the main looper, where rx delivers the answer, until it has come (10 s at most). */
        static void await(Callable<Boolean> answered) throws Exception {
            long end = System.currentTimeMillis() + 10000;
            while (!answered.call() && System.currentTimeMillis() < end) {
                // idle runs the tasks already due on the main looper. The sleep gives background
                // threads time to post the next one.
                shadowOf(getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue("no answer", answered.call());
        }

        @Override
        public void showIndex(CartoonData data) {
            index = data;
            done = true;
        }

        @Override
        public void showCartoons(List<CartoonItem> list) {
            cartoons = list;
            done = true;
        }

        @Override
        public void showCount(String total) {
            count = total;
        }

        @Override
        public void showError(int code, String message) {
            errorCode = code;
            errorMessage = message;
            done = true;
        }

        @Override
        public void showLoading() {
        }
    }
}
