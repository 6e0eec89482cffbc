/*
 * A subclass starts its loader in startLoad and calls onLoaded or onFailed from the loader's
 * callbacks. Those two methods record the result, post the listener calls to the handler, and open
 * the latch that a sequential call() waits on.
 */
package com.cmcm.ad.video;

import android.os.Handler;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Loads with one video loader. Sequential: waits up to timeout seconds and gives true on success;
 * past the timeout the loader counts as failed and a late answer is dropped, as after cancel().
 * Otherwise it gives false at once, so every loader of the list is started together. Results
 * reach the listener on the handler; an error only from the last loader.
 */
public abstract class VideoLoadCallable<A> implements Callable<Boolean> {
    private final boolean isLast;
    private final boolean sequential;
    private final int timeout;
    private final Handler handler;
    /**
     * Opened by the first answer or by cancel(), or never opened. With a count of one, later
     * countDown calls change nothing.
     */
    private final CountDownLatch latch = new CountDownLatch(1);
    private volatile boolean cancelled;
    private volatile boolean success;

    protected VideoLoadCallable(boolean isLast, boolean sequential, int timeout, Handler handler) {
        this.isLast = isLast;
        this.sequential = sequential;
        this.timeout = timeout;
        this.handler = handler;
    }

    @Override
    public Boolean call() throws InterruptedException {
        startLoad();
        if (!sequential) {
            return false;
        }
        // The timeout error goes through onFailed before cancel(), so it is still posted when this
        // is the last loader. Example: with timeout 5 and no answer within 5 seconds, error -2 is
        // reported and call() returns false.
        if (!latch.await(timeout, TimeUnit.SECONDS)) {
            onFailed(-2, "timeout");
            cancel();
        }
        return success;
    }

    /**
     * Drops later answers of a sequential load.
     */
    public void cancel() {
        // Only sequential loads become cancelled; in a parallel load, cancel() drops nothing.
        cancelled = sequential;
        latch.countDown();
    }

    protected void onLoaded(final A ad) {
        if (!cancelled) {
            // Set before the latch opens, so call() reads true once await returns.
            success = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    tellLoaded(ad);
                }
            });
        }
        latch.countDown();
    }

    protected void onFailed(final int code, final String msg) {
        if (!cancelled && isLast) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    tellError(code, msg);
                }
            });
        }
        latch.countDown();
    }

    protected abstract void startLoad();

    protected abstract void tellLoaded(A ad);

    protected abstract void tellError(int code, String msg);
}
