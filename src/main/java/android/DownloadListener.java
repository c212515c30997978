package android;

import java.io.File;

/**
 * Progress of an AppInstaller download; every event names the url it belongs to.
 */
public interface DownloadListener {
    void onStart(int percent, String url);

    void onConnection(int percent, String url);

    void onProgress(int percent, String url);

    void onPause(String url);

    void onFinish(File file, String url);

    void onError(int code, String msg, String url);
}
