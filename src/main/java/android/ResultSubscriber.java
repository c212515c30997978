package android;

import rx.Subscriber;

/**
 * Subscriber for the parsed answer of ApiClient.request.
 */
public abstract class ResultSubscriber<T> extends Subscriber<T> {
}
