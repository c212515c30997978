/*
 * Decides whether ads are shown, from a server switch in the AppConfigStore config or from a
 * launch count read through PrefsManager, and passes a fetched AppConfig into both AppConfigStore
 * and AdConfig.
 */
package android;

import com.quavilia.guest.index.entity.AppConfig;

public class AdConfigManager {
    public static volatile AdConfigManager instance;
    public int launchCount = 0;

    public static AdConfigManager getInstance() {
        synchronized (AdConfigManager.class) {
            synchronized (AdConfigManager.class) {
                if (instance == null) {
                    instance = new AdConfigManager();
                }
            }
            return instance;
        }
    }

    public boolean shouldShowAds() {
        if ("1".equals(AppConfigStore.getInstance().getConfig().getSuper_ad_offon())) {
            return true;
        }
        // Re-reads the stored count only while the cached value is 0; once it is nonzero, that
        // value is kept for the life of this instance.
        if (launchCount == 0) {
            launchCount = PrefsManager.getInstance().getInt("first", 0);
        }
        // A stored count of 1 gives false and 2 gives true, unless the server switch above is "1".
        return launchCount > 1;
    }

    public void applyConfig(AppConfig config) {
        AppConfigStore.getInstance().setAppConfig(config);
        AdConfig.getInstance().setAdCodeConfig(config.getAd_code_config());
    }

    public double getScaleFactor() {
        return 1.0d;
    }
}
