/*
 * Callback base for FileDownloader task events. Subclasses must handle start, progress, pause,
 * error, retry and completion, while pending, connected, warning and block-complete default to
 * empty bodies. Retry reports disabled unless isRetryEnabled is overridden.
 */
package android;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.util.FileDownloadLog;

public abstract class DownloadTaskListener {
    public DownloadTaskListener() {
    }

    /**
     * The priority is no longer supported; only a log entry is written.
     */
    public DownloadTaskListener(int priority) {
        FileDownloadLog.w(this, "not handle priority any more");
    }

    public void onPending(BaseDownloadTask task) throws Throwable {
    }

    public abstract void onStarted(BaseDownloadTask task);

    /**
     * Byte counts are int here, so values above Integer.MAX_VALUE cannot be passed through this
     * callback.
     */
    public abstract void onProgress(BaseDownloadTask task, int soFarBytes, int totalBytes);

    public void onConnected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
    }

    public abstract void onPaused(BaseDownloadTask task, int soFarBytes, int totalBytes);

    public abstract void onError(BaseDownloadTask task, Throwable e);

    public boolean isRetryEnabled() {
        return false;
    }

    public void onWarn(BaseDownloadTask task, Throwable ex, int retryingTimes, int retryTimes) {
    }

    public abstract void onRetry(BaseDownloadTask task, int retryingTimes, int retryTimes);

    public void onBlockComplete(BaseDownloadTask task) {
    }

    public abstract void onCompleted(BaseDownloadTask task);
}
