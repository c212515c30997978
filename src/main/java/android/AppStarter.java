package android;

import android.app.Application;

import com.liulishuo.filedownloader.FileDownloader;

/**
 * Sets up the download library (app installs for tasks) with the application context.
 */
public class AppStarter {
    public static volatile AppStarter instance;

    public static AppStarter getInstance() {
        synchronized (AppStarter.class) {
            if (instance == null) {
                instance = new AppStarter();
            }
            return instance;
        }
    }

    public void init(Application application) {
        FileDownloader.setup(application);
    }
}
