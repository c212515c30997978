/*
 * Narrows an Rx Action to a single no-argument call() callback.
 */
package android;

import rx.functions.Action;

public interface VoidCallback extends Action {
    void call();
}
