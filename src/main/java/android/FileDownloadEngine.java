package android;

/**
 * Own type (FileDownloader has no public one in its place): the engine whose listener
 * DownloadTask extends.
 */
public interface FileDownloadEngine {
    interface FileDownloadListener {
    }
}
