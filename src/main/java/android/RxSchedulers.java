package android;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * The scheduler that requests run on.
 */
public class RxSchedulers {

    public static Scheduler io() {
        return Schedulers.io();
    }
}
