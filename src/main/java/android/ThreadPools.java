/*
 * Builds ThreadPoolExecutors whose threads come from NamedThreadFactory, which numbers each thread
 * after a prefix and makes it non-daemon at normal priority. The fixed pools queue excess tasks,
 * while the cached pool starts a new thread for a task when none is idle.
 */
package android;

import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Factories for thread pools with named threads.
 */
public class ThreadPools {
    public static final int KEEP_ALIVE_SECONDS = 15;

    public static ThreadPoolExecutor newFixedPool(int threadCount, String namePrefix) {
        LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
        return newPool(threadCount, queue, namePrefix);
    }

    public static ThreadPoolExecutor newPool(int threadCount, LinkedBlockingQueue<Runnable> queue,
        String namePrefix) {
        // Core and maximum sizes are equal, so the pool never exceeds threadCount and further
        // tasks wait in the queue, which newFixedPool leaves unbounded.
        ThreadPoolExecutor result = new ThreadPoolExecutor(/* corePoolSize= */threadCount, /* maximumPoolSize= */
            threadCount, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, queue,
            new NamedThreadFactory(namePrefix));
        // Lets even core threads exit after 15 idle seconds, so an unused pool holds no threads.
        result.allowCoreThreadTimeOut(true);
        return result;
    }

    public static ThreadPoolExecutor newCachedPool(String namePrefix) {
        // A SynchronousQueue holds no tasks, so with no idle thread each submission starts a new
        // thread, without a limit.
        return new ThreadPoolExecutor(0, /* maximumPoolSize= */
            Integer.MAX_VALUE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(),
            new NamedThreadFactory(namePrefix));
    }

    public static class NamedThreadFactory implements ThreadFactory {
        public static final AtomicInteger POOL_NUMBER = new AtomicInteger(1);
        /**
         * Counts per factory from 1, giving names prefix1, prefix2 and so on, where prefix is the
         * value that getThreadPoolName returned.
         */
        public final AtomicInteger threadNumber = new AtomicInteger(1);
        public final ThreadGroup group;
        public final String namePrefix;

        public NamedThreadFactory(String namePrefix) {
            group = Thread.currentThread().getThreadGroup();
            this.namePrefix = FileDownloadUtils.getThreadPoolName(namePrefix);
        }

        @Override
        public Thread newThread(Runnable runnable) {
            Thread t = new Thread(group, runnable, namePrefix + threadNumber.getAndIncrement(),
                /* stackSize= */0);
            // A new thread inherits daemon status and priority from the thread that creates it;
            // these resets make every pool thread non-daemon at normal priority, whichever thread
            // submitted the work.
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            if (t.getPriority() != Thread.NORM_PRIORITY) {
                t.setPriority(Thread.NORM_PRIORITY);
            }

            return t;
        }
    }
}
