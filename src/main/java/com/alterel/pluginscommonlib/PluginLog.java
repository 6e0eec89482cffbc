/*
 * Maps the plugins' log calls onto android.util.Log at debug, warn and info level; log without a
 * tag uses the tag "PluginLog".
 */
package com.alterel.pluginscommonlib;

import android.util.Log;

/**
 * The plugins' logger, on android.util.Log.
 */
public class PluginLog {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void log(String msg) {
        log("PluginLog", msg);
    }
}
