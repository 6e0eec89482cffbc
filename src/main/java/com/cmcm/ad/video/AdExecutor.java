/*
 * One process-wide cached pool: idle threads are reused, and a new thread is created whenever all
 * are busy, with no upper limit.
 */
package com.cmcm.ad.video;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Threads of the video ad loads; a load task waits on the loader callables it submits here, so
 * the pool grows as needed.
 */
public class AdExecutor {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }
}
