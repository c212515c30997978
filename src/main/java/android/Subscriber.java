/*
 * Declares subscriber callbacks: receiving a subscription or cancellation handle, completion, and
 * errors.
 */
package android;

import rx.Subscription;
import rx.functions.Cancellable;

/**
 * 自定义订阅者
 */
public interface Subscriber {


    void setSubscription(Subscription subscription);


    void setCancellation(Cancellable cancellable);


    void onCompleted();


    void onError(Throwable t);
}
