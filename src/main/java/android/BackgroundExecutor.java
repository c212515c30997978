/*
 * Provides one shared scheduled executor with a single core thread; tasks rejected once it is shut
 * down are dropped silently by the discard policy.
 */
package android;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class BackgroundExecutor extends ScheduledThreadPoolExecutor {

    public static BackgroundExecutor getInstance() {
        return SingletonHolder.getInstance();
    }

    public BackgroundExecutor() {
        super(1, new DiscardPolicy());
    }

    public static final class SingletonHolder {
        /**
         * Built when the holder class is first initialized, which happens on the first getInstance
         * call.
         */
        public static final BackgroundExecutor INSTANCE = new BackgroundExecutor();

        public static BackgroundExecutor getInstance() {
            return INSTANCE;
        }
    }
}
