package android;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.quavilia.guest.BookApplication;
import com.quavilia.guest.task.TaskActivity;
import com.quavilia.guest.task.TaskCpaActivity;
import com.quavilia.guest.task.data.RewardTask;
import com.quavilia.guest.user.entity.WinConfig;

import java.io.File;

/**
 * State of the app-install tasks of the cpl ad (cpl_ad of the app config): the reward task (a
 * click on a reward video downloads the app, TaskActivity/TaskStatusActivity install it, open it and
 * claim) and the CPA task (TaskCpaActivity downloads and installs it itself).
 */
public class AdController implements DownloadListener {
    private static volatile AdController instance;
    private RewardTask task;
    private File downloadedFile;
    private String packageName;

    public static AdController getInstance() {
        if (instance == null) {
            synchronized (AdController.class) {
                if (instance == null) {
                    instance = new AdController();
                }
            }
        }
        return instance;
    }

    private WinConfig getCplConfig() {
        return AppConfig.getInstance().getSettings().getCpl_ad();
    }

    public RewardTask getTask() {
        if (task == null && getCplConfig() != null) {
            task = getCplConfig().getTask();
        }
        return task;
    }

    public void reset() {
        task = null;
    }

    /**
     * Visibility of the task dialog's close button: close_available "0" hides it.
     */
    public int getVisibility() {
        return "0".equals(AppConfig.getInstance().getSettings().getClose_available()) ? View.GONE : View.VISIBLE;
    }

    /**
     * The app a reward-video click downloaded is waiting to be installed.
     */
    public boolean isReady() {
        return getDownloadedFile() != null;
    }

    public void show() {
        start(new Intent(getContext(), TaskActivity.class));
    }

    /**
     * The CPA task is offered while the cpl app is not installed.
     */
    public boolean isLoaded() {
        WinConfig config = getCplConfig();
        return config != null && !TextUtils.isEmpty(config.getApk_path())
                && !AppInstaller.getInstance().isInstalled(getContext(), config.getPackage_name());
    }

    public void showAd() {
        WinConfig config = getCplConfig();
        Intent intent = new Intent(getContext(), TaskCpaActivity.class);
        intent.putExtra("package_name", config.getPackage_name());
        intent.putExtra("path", config.getApk_path());
        intent.putExtra("step", config.getStep());
        start(intent);
    }

    public boolean isAdShowing() {
        return BookApplication.getInstance().isTaskShow();
    }

    public void closeAd() {
        clearState();
    }

    public String getPackageName() {
        return packageName;
    }

    public File getDownloadedFile() {
        return downloadedFile != null && downloadedFile.exists() ? downloadedFile : null;
    }

    public boolean hasPendingFile() {
        return downloadedFile != null;
    }

    public void clearState() {
        downloadedFile = null;
        packageName = null;
    }

    /**
     * A click on a reward video downloads the cpl app, once.
     */
    public void onAdClicked() {
        WinConfig config = getCplConfig();
        if (config == null || TextUtils.isEmpty(config.getApk_path()) || hasPendingFile()) {
            return;
        }
        AppInstaller.getInstance().bindPackage(config.getPackage_name());
        AppInstaller.getInstance().setListener(this);
        AppInstaller.getInstance().download(config.getApk_path());
    }

    /**
     * From TaskReceiver: an installed package counts when it is the one being installed.
     */
    public void onPackageAdded(String addedPackage) {
        if (addedPackage != null && addedPackage.equals(AppInstaller.getInstance().getPackageName())) {
            packageName = addedPackage;
        }
    }

    private Context getContext() {
        return BookApplication.getInstance().getContext();
    }

    private void start(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    @Override
    public void onFinish(File file, String url) {
        downloadedFile = file;
    }

    @Override
    public void onStart(int percent, String url) {
    }

    @Override
    public void onConnection(int percent, String url) {
    }

    @Override
    public void onProgress(int percent, String url) {
    }

    @Override
    public void onPause(String url) {
    }

    @Override
    public void onError(int code, String msg, String url) {
    }
}
