/*
 * Sends every message to android.util.Log at debug level only.
 */
package com.cmcm.ad.data.dataProvider.adlogic.log;

import android.util.Log;

/**
 * The ad SDK's log.
 */
public class AdLog {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
