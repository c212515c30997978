package android;

/**
 * Own type (no FileDownloader type has this name or shape): the engine whose listener
 * DownloadTask extends; nothing calls it.
 */
public interface FileDownloadEngine {
    interface FileDownloadListener {
    }
}
