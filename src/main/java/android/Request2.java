package android;

/**
 * Own type in the place of Glide's Request (no Glide version has exactly these members): a
 * load that PairRequestCoordinator starts, clears, pauses and asks for its state.
 */
public interface Request2 {
    void begin();

    void clear();

    void pause();

    boolean isRunning();

    boolean isComplete();

    boolean isCleared();

    boolean isCancelled();

    boolean isFailed();

    boolean isEquivalentTo(Request2 other);
}
