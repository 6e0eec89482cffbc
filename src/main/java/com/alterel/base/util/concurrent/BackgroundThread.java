/*
 * All tasks go through one lazily started HandlerThread, so they run one at a time in posting
 * order, delayed ones at their due time.
 */
package com.alterel.base.util.concurrent;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * One shared background thread for short tasks.
 */
public class BackgroundThread {
    private static Handler handler;

    /**
     * synchronized, so two first callers can't start two threads; getLooper() waits until the new
     * thread's looper exists.
     */
    private static synchronized Handler getHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("BackgroundThread");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    public static void post(Runnable task) {
        getHandler().post(task);
    }

    public static void postDelayed(Runnable task, long delayMs) {
        getHandler().postDelayed(task, delayMs);
    }
}
