package android;

/**
 * Own type in the place of Glide's RequestCoordinator (whose members are named otherwise): decides
 * which of its requests may show a resource or report, and hears of their success or failure.
 */
public interface RequestCoordinator {
    boolean canSetImage(Request2 request);

    boolean canNotifyCompleted(Request2 request);

    boolean canNotifyStatusChanged(Request2 request);

    boolean isAnyResourceSet();

    void onRequestSucceeded(Request2 request);

    void onRequestFailed(Request2 request);
}
