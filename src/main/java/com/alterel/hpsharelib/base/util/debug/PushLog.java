/*
 * Writes each message to the Android debug log under the tag PushLog through one shared instance.
 */
package com.alterel.hpsharelib.base.util.debug;

import android.util.Log;

/**
 * The push log.
 */
public class PushLog {
    private static final PushLog INSTANCE = new PushLog();

    public static PushLog getLogInstance() {
        return INSTANCE;
    }

    public void log(String msg) {
        Log.d("PushLog", msg);
    }
}
