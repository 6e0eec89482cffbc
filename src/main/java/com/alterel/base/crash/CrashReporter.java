/*
 * One shared instance logs each report at error level under the tag CrashReporter, with the id in
 * the message and the throwable's stack trace.
 */
package com.alterel.base.crash;

import android.util.Log;

/**
 * Reports a caught problem with its id to the log.
 */
public class CrashReporter {
    private static final CrashReporter INSTANCE = new CrashReporter();

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void report(String id, Throwable throwable) {
        Log.e("CrashReporter", "report " + id, throwable);
    }
}
