/*
 * Probes the WebView database file by opening it read-only: an absent file counts as fine, and an
 * open that throws counts as corrupt.
 */
package com.alterel.hpsharelib.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.File;

/**
 * Checks of the WebView's own databases.
 */
public class KDBUtils {
    /** True when the WebView database exists but cannot be opened. */
    public static boolean isWebViewProbablyCorrupt(Context context) {
        File db = context.getDatabasePath("webview.db");
        if (!db.exists()) {
            return false;
        }
        try {
            // Read-only access leaves the file unchanged, and it is closed at once because only
            // the open matters.
            SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY).close();
            return false;
        } catch (SQLiteException e) {
            return true;
        }
    }
}
