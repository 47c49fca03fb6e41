/*
 * Lazily creates one process-wide executor and runs submitted jobs on it. getInstance builds the
 * pool on first use, and execute hands each non-null Runnable to it, so all callers share the same
 * threads and queue.
 */
package com.altetro.moyou.activity.carnet;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One shared background pool for short jobs (saving screenshots and share pictures, trace work).
 * Tasks run off the main thread; callers post results back through their own handlers.
 */
public class ThreadUtil {

    /**
     * volatile so that the double-checked getInstance never hands a half-built instance to another
     * thread.
     */
    private static volatile ThreadUtil instance;
    private final ExecutorService executor;

    private ThreadUtil() {
        // There are always at least two core threads, even on a single-core device; 8 cores gives
        // 8 core and 16 maximum threads.
        int cores = Math.max(2, Runtime.getRuntime().availableProcessors());
        final AtomicInteger count = new AtomicInteger();
        // The queue has no bound, so once all core threads are busy, new jobs wait in it rather
        // than starting extra threads.
        executor = new ThreadPoolExecutor(cores, cores * 2, 30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                // Threads are numbered from 1: ThreadUtil-1, ThreadUtil-2 and so on.
                Thread t = new Thread(r, "ThreadUtil-" + count.incrementAndGet());
                // Daemon threads do not keep the JVM alive.
                t.setDaemon(true);
                return t;
            }
        });
    }

    public static ThreadUtil getInstance() {
        if (instance == null) {
            synchronized (ThreadUtil.class) {
                if (instance == null) {
                    instance = new ThreadUtil();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        // A null job is ignored and never reaches the executor.
        if (runnable != null) {
            executor.execute(runnable);
        }
    }
}
