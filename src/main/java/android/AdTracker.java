package android;

import android.util.SparseIntArray;

/**
 * Counts reward-video plays and clicks per ad network; a click starts the download of the app the
 * reward task installs (AdController), and 15 s after a click the reward counts as ready.
 */
public class AdTracker {
    private static volatile AdTracker instance;
    private final SparseIntArray plays = new SparseIntArray();
    private final SparseIntArray clicks = new SparseIntArray();
    private boolean rewardReady;

    public static AdTracker getInstance() {
        if (instance == null) {
            synchronized (AdTracker.class) {
                if (instance == null) {
                    instance = new AdTracker();
                }
            }
        }
        return instance;
    }

    /**
     * The ad source that a play of this ad network reports.
     */
    public String getAdSource(int networkFirmId) {
        return String.valueOf(networkFirmId);
    }

    public void recordPlayStart(int networkFirmId) {
        plays.put(networkFirmId, plays.get(networkFirmId) + 1);
    }

    public void recordClick(int networkFirmId) {
        clicks.put(networkFirmId, clicks.get(networkFirmId) + 1);
        AdController.getInstance().onAdClicked();
    }

    public void setRewardReady(boolean rewardReady) {
        this.rewardReady = rewardReady;
    }
}
