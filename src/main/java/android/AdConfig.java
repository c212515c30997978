package android;

import com.quavilia.guest.mob.bean.PostConfig;
import com.quavilia.guest.mob.bean.PostConfigs;

/**
 * Holds the ad code config (ad_code_config of the app config) and the reward placement of the
 * current reward request.
 */
public class AdConfig {
    private static volatile AdConfig instance;
    private PostConfigs adCodeConfig;
    private String placementId;

    public static AdConfig getInstance() {
        if (instance == null) {
            synchronized (AdConfig.class) {
                if (instance == null) {
                    instance = new AdConfig();
                }
            }
        }
        return instance;
    }

    public void setAdCodeConfig(PostConfigs adCodeConfig) {
        this.adCodeConfig = adCodeConfig;
    }

    public String getSplashPlacementId() {
        PostConfig splash = adCodeConfig != null ? adCodeConfig.getSplash() : null;
        return splash != null ? splash.getAd_code() : null;
    }

    public PostConfig getExpressConfig() {
        return adCodeConfig != null ? adCodeConfig.getExpress() : null;
    }

    private PostConfig getRewardConfig() {
        return adCodeConfig != null ? adCodeConfig.getReward() : null;
    }

    public String getRewardPlacementId() {
        PostConfig reward = getRewardConfig();
        return reward != null ? reward.getAd_code() : null;
    }

    /**
     * Takes the reward placement for the request that is starting.
     */
    public void selectReward() {
        placementId = getRewardPlacementId();
    }

    public String getAdSource() {
        PostConfig reward = getRewardConfig();
        return reward != null ? reward.getAd_source() : null;
    }

    /**
     * The placement of the current request; after clear, the config's reward placement.
     */
    public String getPlacementId() {
        return placementId != null ? placementId : getRewardPlacementId();
    }

    public void clear() {
        placementId = null;
    }
}
