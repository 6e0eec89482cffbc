/*
 * Passes tag and message straight to android.util.Log at debug or info level.
 */
package com.cmcm.ad.common.log;

import android.util.Log;

/**
 * Logger of the ad module.
 */
public class AdLog {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
