/*
 * A shared, synchronized tap throttle: a tap within 500 ms of the last accepted one counts as fast
 * and does not restart the window.
 */
package com.utils;

import android.os.SystemClock;

/**
 * Tells a tap that comes too soon after the last accepted one.
 */
public class FastClickUtil {
    private static final long MIN_INTERVAL_MS = 500;
    /**
     * Starting at minus the interval lets the first tap pass even at elapsed time 0, since 0 -
     * (-500) = 500 is not below 500.
     */
    private static long lastClickTime = -MIN_INTERVAL_MS;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
