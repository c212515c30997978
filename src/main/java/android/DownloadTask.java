package android;

import com.liulishuo.filedownloader.message.MessageSnapshot;

/**
 * Extends the engine's listener, so each task also receives download callbacks.
 */
public interface DownloadTask extends FileDownloadEngine.FileDownloadListener {

    void markStarted();

    /**
     * @return The download id.
     */
    int getId();

    byte getStatus();

    boolean isAlive();

    boolean isReused();

    /**
     * @return Obtain the target file path or its parent directory path.
     * @see #isPathDirectory()
     */
    String getPath();

    /**
     * Tells how to read getPath: true means it holds the parent directory, not the file path.
     */
    boolean isPathDirectory();

    /**
     * @return The downloaded bytes so far.
     */
    long getSoFarBytes();

    /**
     * @return The total bytes of the file.
     */
    long getTotalBytes();

    Throwable getErrorCause();

    /**
     * Pause(cancel) the task.
     *
     * @return the state result of the pause(cancel) operation.
     */
    boolean pause();

    void free();

    void reset();

    interface DownloadStarter {
        void start();

        /**
         * Reports its result as a boolean.
         */
        boolean onMessage(android.DownloadTaskListener listener);
    }

    interface MessageHandler {
        DownloadEngine getDownloadEngine();

        /**
         * Each handler takes one snapshot and reports its result as a boolean.
         */
        boolean onRetry(MessageSnapshot snapshot);

        boolean onStarted(MessageSnapshot snapshot);

        boolean onProgress(MessageSnapshot snapshot);

        boolean onCompleted(MessageSnapshot snapshot);

        MessageSnapshot toErrorSnapshot(Throwable err);
    }
}
