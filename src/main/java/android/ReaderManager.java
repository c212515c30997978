package android;

/**
 * When the reader was last opened (0: not open); reset clears it.
 */
public class ReaderManager {
    public static volatile ReaderManager instance;
    public long openTime;

    public static ReaderManager getInstance() {
        synchronized (ReaderManager.class) {
            if (instance == null) {
                instance = new ReaderManager();
            }
            return instance;
        }
    }

    public void openBook(long time) {
        openTime = time;
    }

    public void reset() {
        openTime = 0;
    }
}
