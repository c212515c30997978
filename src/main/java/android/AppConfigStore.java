package android;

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
     * The config's strings, which carry host and host2; empty until the config has loaded.
     */
    public Strings getHostInfo() {
        if (config == null || config.getStrings() == null) {
            return new Strings();
        }
        return config.getStrings();
    }
}
