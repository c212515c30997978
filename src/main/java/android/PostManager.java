package android;

import android.app.Activity;

import com.quavilia.guest.BookApplication;

/**
 * The main screen's ads: keeps it as the activity the interstitial paths show on and preloads the
 * reward video.
 */
public class PostManager {
    private static volatile PostManager instance;

    public static PostManager getInstance() {
        if (instance == null) {
            synchronized (PostManager.class) {
                if (instance == null) {
                    instance = new PostManager();
                }
            }
        }
        return instance;
    }

    public void attach(Activity activity) {
        BookApplication.getInstance().setTempActivity(activity);
    }

    public void preload(Activity activity) {
        AdManager.getInstance().loadRewardVideoAuto(activity, AdConfig.getInstance().getRewardPlacementId(), null);
    }
}
