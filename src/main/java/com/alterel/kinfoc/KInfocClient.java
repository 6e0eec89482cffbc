/*
 * One shared instance, created when the class loads; reportData logs each row at info level.
 */
package com.alterel.kinfoc;

import android.util.Log;

/**
 * The stats reporter. Each row goes to android.util.Log with its table as the tag; the stats
 * server is not called.
 */
public class KInfocClient {
    private static final KInfocClient INSTANCE = new KInfocClient();

    public static KInfocClient getInstance() {
        return INSTANCE;
    }

    public void reportData(String table, String data) {
        Log.i(table, data);
    }
}
