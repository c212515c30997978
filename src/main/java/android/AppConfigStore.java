package android;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

import com.google.gson.Gson;
import com.quavilia.guest.BookApplication;
import com.quavilia.guest.index.entity.AppConfig;
import com.quavilia.guest.index.entity.Strings;

/**
 * Holds the config loaded from get_config (UserRepository.initSession).
 */
public class AppConfigStore {
    public static volatile AppConfigStore instance;
    public AppConfig config;

    public static AppConfigStore getInstance() {
        synchronized (AppConfigStore.class) {
            if (instance == null) {
                instance = new AppConfigStore();
            }
            return instance;
        }
    }

    public AppConfig getConfig() {
        return config;
    }

    public void setAppConfig(AppConfig config) {
        this.config = config;
    }

    /**
     * The config's strings, which carry host and host2. Until the config has loaded, the texts
     * shipped with the app (assets/strings.json) that the start-up's error dialogs show.
     */
    public Strings getHostInfo() {
        if (config == null || config.getStrings() == null) {
            try (Reader in = new InputStreamReader(BookApplication.getInstance().getAssets().open("strings.json"), "UTF-8")) {
                return new Gson().fromJson(in, Strings.class);
            } catch (IOException | RuntimeException e) {
                // no app yet (ApiUrls.HOST is read when its class loads)
                return new Strings();
            }
        }
        return config.getStrings();
    }
}
