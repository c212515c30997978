package android;

import android.arch.lifecycle.LifecycleObserver;

/**
 * A dialog that follows its activity's lifecycle (BaseDialog closes on ON_DESTROY).
 */
public interface LifecycleHost extends LifecycleObserver {
}
