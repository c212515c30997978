package android;

import rx.functions.Action1;

/**
 * Receives the value an Observable emits.
 */
public interface ResultCallback2<T> extends Action1<T> {
}
