/*
 * Runs at most one FileDownloader task per instance. download builds a target path in the cache's
 * apk folder from the url's last path segment, pauses any earlier task through release, then
 * forwards each library callback to the listener last set by setListener, with progress as a whole
 * percent and the url. The finished file can be passed to install, which opens the system package
 * installer, while isInstalled and launch query and start an app by package name. The listener,
 * bound package and task are plain fields shared by every caller of the singleton.
 */
package android;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.exception.FileDownloadHttpException;
import com.quavilia.guest.BookApplication;

import java.io.File;

/**
 * Downloads an APK with FileDownloader into the cache, installs it and opens the installed app,
 * both through Android's intents. One download at a time; its events go to the current listener.
 */
public class AppInstaller {
    /**
     * volatile so that a thread passing the unlocked null check in getInstance sees a fully built
     * instance.
     */
    private static volatile AppInstaller instance;
    private DownloadListener listener;
    private String packageName;
    private BaseDownloadTask task;

    public static AppInstaller getInstance() {
        if (instance == null) {
            synchronized (AppInstaller.class) {
                // Checked again inside the lock so two threads that both saw null do not create
                // two instances.
                if (instance == null) {
                    instance = new AppInstaller();
                }
            }
        }
        return instance;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * The package that the downloaded APK installs; TaskReceiver matches installs against it.
     */
    public void bindPackage(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void release() {
        // Pauses the running task and drops it, so the next download starts a new one; with no
        // task this does nothing.
        if (task != null) {
            task.pause();
            task = null;
        }
    }

    public boolean isInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which becomes the false answer.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void download(final String url) {
        Context context = BookApplication.getInstance().getContext();
        FileDownloader.setup(context);
        // A url whose path ends in /files/app.apk is saved as cacheDir/apk/app.apk.
        File file = new File(new File(context.getCacheDir(), "apk"), Uri.parse(url).getLastPathSegment());
        // Called before the new task is created, so a task started earlier is paused and replaced.
        release();
        task = FileDownloader.getImpl().create(url).setPath(file.getAbsolutePath()).setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (listener != null) {
                    listener.onStart(percent(soFarBytes, totalBytes), url);
                }
            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                if (listener != null) {
                    listener.onConnection(percent(soFarBytes, totalBytes), url);
                }
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (listener != null) {
                    listener.onProgress(percent(soFarBytes, totalBytes), url);
                }
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                if (listener != null) {
                    listener.onFinish(new File(task.getTargetFilePath()), url);
                }
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (listener != null) {
                    listener.onPause(url);
                }
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                if (listener != null) {
                    // Only HTTP failures carry a status code; any other error is reported with
                    // code 0.
                    int code = e instanceof FileDownloadHttpException ? ((FileDownloadHttpException) e).getCode() : 0;
                    listener.onError(code, e.getMessage(), url);
                }
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }
        });
        task.start();
    }

    private static int percent(int soFarBytes, int totalBytes) {
        // The 100L makes the product a long, so large sizes do not overflow int: 512 of 2048 bytes
        // gives 51200 / 2048 = 25. An unknown total (0 or less) reports 0.
        return totalBytes > 0 ? (int) (soFarBytes * 100L / totalBytes) : 0;
    }

    public void install(Context context, File apk) {
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, BuildConfig.APPLICATION_ID + ".fileprovider", apk)
                : Uri.fromFile(apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets a non-Activity context start the installer; the read grant lets it open
        // the content uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    public void launch(Context context, String packageName) {
        // Null when the package has no launch activity or is not installed; then nothing is
        // started.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
