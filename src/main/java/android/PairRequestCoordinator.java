/*
 * Joins a primary request and a thumbnail request into one Request2 and acts as the
 * RequestCoordinator for both. Only the primary request may set the image or report status
 * changes, and only its success or failure is passed to the optional parent coordinator.
 * Completion of either request counts as complete. Each permission check is also referred to the
 * parent, which when absent allows everything and reports no resource set. setRequests must be
 * called before begin or any other method that reads the two requests.
 */
package android;

import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

public class PairRequestCoordinator implements RequestCoordinator, Request2 {
    public Request2 primaryRequest;
    public Request2 thumbRequest;
    /**
     * Set true by begin and false by clear.
     */
    public boolean isStarted;
    @Nullable
    public final RequestCoordinator parentCoordinator;

    /**
     * Constructor for testing only.
     */
    @VisibleForTesting
    public PairRequestCoordinator() {
        this(null);
    }

    public PairRequestCoordinator(@Nullable RequestCoordinator parentCoordinator) {
        this.parentCoordinator = parentCoordinator;
    }

    public void setRequests(Request2 primary, Request2 thumb) {
        primaryRequest = primary;
        thumbRequest = thumb;
    }

    @Override
    public void begin() {
        isStarted = true;
        // The thumb request starts only while the primary request has not failed.
        if (!primaryRequest.isFailed() && !thumbRequest.isRunning()) {
            thumbRequest.begin();
        }

        // The thumb is begun before the primary, and neither is begun again while it is already
        // running, so repeated begin calls do not restart them.
        if (isStarted && !primaryRequest.isRunning()) {
            primaryRequest.begin();
        }
    }

    @Override
    public void clear() {
        isStarted = false;
        // Clears both requests and resets isStarted, so a later begin can start them again.
        thumbRequest.clear();
        primaryRequest.clear();
    }

    @Override
    public void pause() {
        primaryRequest.pause();
        thumbRequest.pause();
    }

    @Override
    public boolean isRunning() {
        // Running state follows only the primary request; a thumb running on its own reports
        // false.
        return primaryRequest.isRunning() ;
    }

    @Override
    public boolean isComplete() {
        // Example: a thumb that completes while the primary is still loading makes this true,
        // which makes isAnyResourceSet true and blocks the primary's status-change notifications.
        return primaryRequest.isComplete() || thumbRequest.isComplete();
    }

    @Override
    public boolean isCleared() {
        return primaryRequest.isCleared();
    }

    @Override
    public boolean isAnyResourceSet() {
        return parentIsAnyResourceSet() || isComplete();
    }

    @Override
    public boolean isCancelled() {
        return primaryRequest.isCancelled();
    }

    @Override
    public boolean isFailed() {
        // Only the primary request's failure counts, as in onRequestFailed.
        return primaryRequest.isFailed();
    }

    @Override
    public boolean canSetImage(Request2 request) {
        // The thumb can never set the image through this coordinator, whatever the parent allows.
        return parentCanSetImage() && request.equals(primaryRequest);
    }

    /**
     * The primary request may always notify; any other request only while
     * the primary request is not complete.
     */
    @Override
    public boolean canNotifyCompleted(Request2 request) {
        return parentCanNotifyCompleted() && (request.equals(primaryRequest)
                || !primaryRequest.isComplete());
    }

    /**
     * Only the primary request may notify, and only while no resource is set.
     *
     * @param request target {@link Request2}
     */
    @Override
    public boolean canNotifyStatusChanged(Request2 request) {
        return parentCanNotifyStatusChanged() && request.equals(primaryRequest) && !isAnyResourceSet();
    }

    /**
     * Only the primary request's success is forwarded to the parent coordinator.
     */
    @Override
    public void onRequestSucceeded(Request2 request) {
        if (!request.equals(primaryRequest)) {
            return;
        }
        if (parentCoordinator != null) {
            parentCoordinator.onRequestSucceeded(this);
        }
    }

    @Override
    public void onRequestFailed(Request2 request) {
        // A thumb failure is ignored. Any other request's failure is forwarded to the parent, and
        // the thumb is then cleared unless it has already failed.
        if (request.equals(thumbRequest)) {
            return;
        }
        if (parentCoordinator != null) {
            parentCoordinator.onRequestFailed(this);
        }
        if (!thumbRequest.isFailed()) {
            thumbRequest.clear();
        }

    }

    @Override
    public boolean isEquivalentTo(Request2 o) {
        if (o instanceof PairRequestCoordinator) {
            PairRequestCoordinator other = (PairRequestCoordinator)o;
            // Compares slot by slot: two coordinators match when each pair of requests is either
            // both null or equivalent. Other Request2 types never match.
            return (primaryRequest == null ? other.primaryRequest == null
                    : primaryRequest.isEquivalentTo(other.primaryRequest)) && (thumbRequest == null
                    ? other.thumbRequest == null : thumbRequest.isEquivalentTo(other.thumbRequest));
        }
        return false;
    }

    private boolean parentCanSetImage() {
        // With no parent the check passes; otherwise the parent decides for this coordinator as a
        // whole.
        return parentCoordinator == null || parentCoordinator.canSetImage(this);
    }

    private boolean parentCanNotifyStatusChanged() {
        return parentCoordinator == null || parentCoordinator.canNotifyStatusChanged(this);
    }

    private boolean parentCanNotifyCompleted() {
        return parentCoordinator == null || parentCoordinator.canNotifyCompleted(this);
    }

    private boolean parentIsAnyResourceSet() {
        // Unlike the permission checks, an absent parent yields false here.
        return parentCoordinator != null && parentCoordinator.isAnyResourceSet();
    }
}
