package android;

import android.provider.Settings;
import android.text.TextUtils;

import com.net.api.bean.HttpConfig;
import com.quavilia.guest.index.entity.AppConfig;
import com.quavilia.guest.user.entity.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import stub.server.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's own session requests (UserRepository through ApiClient and HttpUtils) against the
 * running stub server, on the port that the shipped server.properties names.
 */
@RunWith(RobolectricTestRunner.class)
public class UserRepositoryServerTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(8765, new File(System.getProperty("server.data", "stubs/server/data")));
        // The device id (a common param) falls back to ANDROID_ID, which the test device lacks.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "net-test-device");
        HttpConfig.setDefaultParams(ApkInfo.getInstance().getCommonParams());
    }

    @After
    public void tearDown() {
        server.stop();
        HttpUtils.setCommonParams(null);
    }

    @Test
    public void configAndGuestLoginComeBackParsed() {
        Answer config = new Answer();
        new UserRepository().initSession(config);
        config.await();
        assertTrue(config.data instanceof AppConfig);
        assertSame(config.data, AppConfigStore.getInstance().getConfig());
        assertNotNull(((AppConfig) config.data).getStrings());

        Answer login = new Answer();
        new UserRepository().login(login);
        login.await();
        UserInfo user = (UserInfo) login.data;
        assertFalse(TextUtils.isEmpty(user.getUserid()));
        assertEquals(user.getUserid(), UserManager.getInstance().getUserId());
    }

    @Test
    public void missingParameterGivesTheServersCodeToOnFailure() {
        Answer status = new Answer();
        new UserRepository().checkAccount(null, status);
        status.await();
        assertTrue(status.failed);
        assertEquals(0, status.code);
        assertEquals("missing book_id", status.message);
    }

    static class Answer extends RequestCallback {
        boolean done;
        boolean failed;
        Object data;
        int code;
        String message;

        @Override
        public void onSuccess(Object data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onFailure(int code, String message) {
            this.code = code;
            this.message = message;
            failed = true;
            done = true;
        }

        /** Runs the main looper, where rx delivers the answer, until it has come (10 s at most). */
        void await() {
            long end = System.currentTimeMillis() + 10000;
            while (!done && System.currentTimeMillis() < end) {
                shadowOf(getMainLooper()).idle();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            assertTrue("no answer", done);
        }
    }
}
