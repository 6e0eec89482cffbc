/*
 * Writes debug messages under one tag; print and printTcp differ only by name.
 */
package com.alterel.hpsharelib.utils;

import android.util.Log;

/** Debug log of the result and market pages. */
public class ResultLogger {
    private static final String TAG = "ResultLogger";

    public static void print(String msg) {
        Log.d(TAG, msg);
    }

    public static void printTcp(String msg) {
        Log.d(TAG, msg);
    }
}
