/*
 * Gives one shared registrar that forwards receiver registration and removal to the application
 * context captured on first use. Both register methods end in the same Context.registerReceiver
 * call, so registerLocalReceiver also goes through the system, and removal through
 * unregisterReceiver uses that same context.
 */
package com.alterel.hpcommonlib.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * Registers the app's receivers on the application context, for system broadcasts and for the
 * app's own ones alike.
 */
public class CmBroadcastManager {
    private static CmBroadcastManager instance;

    private final Context context;

    private CmBroadcastManager(Context context) {
        // Keeping the application context rather than the caller's lets the singleton outlive any
        // screen passed to the first getInstance call.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so threads racing on the first call still create one instance; contexts passed
     * in later calls are ignored.
     */
    public static synchronized CmBroadcastManager getInstance(Context context) {
        if (instance == null) {
            instance = new CmBroadcastManager(context);
        }
        return instance;
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter);
    }

    public void registerLocalReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        context.unregisterReceiver(receiver);
    }
}
