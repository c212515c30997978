package android;

import android.text.TextUtils;

import com.quavilia.guest.BookApplication;

import java.io.InputStream;
import java.util.Properties;

/**
 * Where the backend is. The setting shipped with the app (assets/server.properties: base_url,
 * host) overrides the code's defaults, BuildConfig.BASE_URL and the config's or default host.
 */
public class HostManager {
    public static volatile HostManager instance;
    public Properties settings;

    public static HostManager getInstance() {
        synchronized (HostManager.class) {
            if (instance == null) {
                instance = new HostManager();
            }
            return instance;
        }
    }

    private String getSetting(String key) {
        if (settings == null) {
            try (InputStream in = BookApplication.getInstance().getAssets().open("server.properties")) {
                Properties p = new Properties();
                p.load(in);
                settings = p;
            } catch (Exception e) {
                // No setting shipped (or no app yet): the defaults apply.
                return null;
            }
        }
        return settings.getProperty(key);
    }

    public String getBaseUrl() {
        String base = getSetting("base_url");
        return TextUtils.isEmpty(base) ? BuildConfig.BASE_URL : base;
    }

    /**
     * The host without scheme, for the report URLs.
     */
    public String getHost() {
        String host = getSetting("host");
        if (TextUtils.isEmpty(host)) {
            host = AppConfigStore.getInstance().getHostInfo().getHost();
        }
        return TextUtils.isEmpty(host) ? ApiUrls.HOST_DEFAULT : host;
    }
}
