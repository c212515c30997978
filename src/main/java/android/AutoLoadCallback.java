package android;

/**
 * Result of an auto-load (preload) request in AdManager.
 */
public interface AutoLoadCallback {
    void onAutoLoaded(String placementId);

    void onAutoLoadFail(int code, String message);
}
