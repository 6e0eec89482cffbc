/*
 * Passes warnings straight to android.util.Log.w with the given tag.
 */
package com.alterel.util;

import android.util.Log;

/**
 * Logging on android.util.Log.
 */
public class CMLogUtils {
    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
