package android;

import com.quavilia.guest.BookApplication;

/**
 * The app's message hub (BaseFragment observes it) and the place of its cache.
 */
public class StatsTracker extends ChangeNotifier {
    public static volatile StatsTracker instance;

    public static StatsTracker getInstance() {
        synchronized (StatsTracker.class) {
            if (instance == null) {
                instance = new StatsTracker();
            }
            return instance;
        }
    }

    /**
     * The app's cache directory, where the image cache lives.
     */
    public String getCachePath() {
        return BookApplication.getInstance().getContext().getCacheDir().getAbsolutePath();
    }

    public void release() {
        deleteObservers();
    }
}
