/*
 * Can be called from any thread. The dialog is created in a task posted to the main thread, so
 * show returns before the dialog appears.
 */
package com.cmcm.ad.adhandlelogic.impls;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cm.plugincluster.ad.IAd;

/**
 * Shows an AdDialog on the main thread.
 */
class AdDialogLauncher {
    static void show(final Context context, final IAd ad, final String msg, final String title,
            final AdDialogCallback callback) {
        // Creates a new Handler on the main looper for each call; the parameters are final so the
        // anonymous Runnable can capture them.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdDialog.createAdDialog(context, ad, msg, title, callback);
            }
        });
    }
}
