package android;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.transition.Transition;

/**
 * Extends LifecycleListener, so a target also receives lifecycle events.
 */
public interface Target<R> extends LifecycleListener {
    /**
     * Special dimension value standing for the original size.
     */
    int SIZE_ORIGINAL = Integer.MIN_VALUE;

    /**
     * Size is delivered through the callback rather than returned. SIZE_ORIGINAL is
     * Integer.MIN_VALUE, so it cannot be mistaken for a real dimension.
     */
    void getSize(@NonNull SizeReadyCallback cb);

    /**
     * Called if a load has started.
     *
     * @param placeholder The placeholder drawable to display (or null).
     */
    void onLoadStarted(@Nullable Drawable placeholder);

    /**
     * Called if a load has finished successfully.
     *
     * @param resource The loaded resource.
     */
    void onResourceReady(@NonNull R resource, @Nullable Transition<? super R> transition);

    /**
     * Called if a load has finished unsuccessfully.
     *
     * @param errorDrawable The error drawable to display (or null).
     */
    void onLoadFailed(@Nullable Drawable errorDrawable);

    /**
     * Called if a request has been cleared.
     */
    void onLoadCleared(@Nullable Drawable placeholder);

    /**
     * Stores the given request associated with the Target.
     *
     * @param request The new request to associate with the Target.
     */
    void setRequest(@Nullable Request2 request);

    /**
     * Returns any stored request.
     */
    @Nullable
    Request2 getRequest();

	/**
	 * Counterpart of getSize for a callback passed there earlier.
	 */
	void removeCallback(@NonNull SizeReadyCallback cb);
}
