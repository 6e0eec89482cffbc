/*
 * An eagerly built singleton whose init records and logs the wall-clock time of its first call.
 */
package com.ixvatra.security.startup;

import android.util.Log;

/**
 * Start-up bookkeeping: initialised once, when the first screen is built.
 */
public class StartupManager {
    private static final StartupManager INSTANCE = new StartupManager();
    private long initTime;

    public static StartupManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        // Zero means not yet set; synchronized stops two threads from both recording, so later
        // calls change nothing.
        if (initTime == 0) {
            initTime = System.currentTimeMillis();
            Log.i("StartupManager", "init at " + initTime);
        }
    }
}
