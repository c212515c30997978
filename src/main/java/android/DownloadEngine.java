package android;

/**
 * Own type in the place of FileDownloader's IFileDownloadMessenger (package-private there):
 * what DownloadTask.MessageHandler hands out.
 */
public interface DownloadEngine {
}
