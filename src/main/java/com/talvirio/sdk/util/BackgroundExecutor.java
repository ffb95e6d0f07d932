/*
 * Provides two lazily built, process-wide executors, a shared thread pool and a single-thread
 * executor. Each is created on the first call to its getter and reused afterwards, and both name
 * their threads through NamedThreadFactory using the prefix from getThreadNamePrefix.
 */
package com.talvirio.sdk.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BackgroundExecutor {
    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * Clamps cpuCount - 1 to the range 2 to 4: with 8 CPUs this is max(2, min(7, 4)) = 4, and with
     * 2 CPUs it is max(2, min(1, 4)) = 2.
     */
    public static final int corePoolSize = Math.max(2, Math.min(cpuCount - 1, 4));
    /**
     * With 8 CPUs this is 17.
     */
    public static final int maxPoolSize = 2 * cpuCount + 1;
    public static ExecutorService singleThreadExecutor;
    public static ExecutorService threadPoolExecutor;

    public BackgroundExecutor() {
    }

    public static ExecutorService getThreadPoolExecutor() {
        if (threadPoolExecutor == null) {
            threadPoolExecutor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory());
        }

        return threadPoolExecutor;
    }

    public static String getThreadNamePrefix() {
        return "nad_";
    }

    public static ExecutorService getSingleThreadExecutor() {
        if (singleThreadExecutor == null) {
            singleThreadExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory());
        }

        return singleThreadExecutor;
    }
}
