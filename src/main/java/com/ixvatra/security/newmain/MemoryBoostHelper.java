/*
 * Posts the memory scan to the background thread and returns at once; the result lands in the
 * boost data store later.
 */
package com.ixvatra.security.newmain;

import com.alterel.base.util.concurrent.BackgroundThread;

/**
 * Starts the memory scan whose result the boost card reads.
 */
public class MemoryBoostHelper {
    public static void startMemoryScan() {
        BackgroundThread.post(new MemoryScanTask());
    }
}
