/*
 * The ad and the callback reach onCreate through static fields, not through the intent, while the
 * message and title travel as extras. onCreate builds the dialog, and the activity finishes at
 * once if no dialog is made, or later when the dialog is dismissed.
 */
package com.cmcm.ad.adhandlelogic.impls;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.cm.plugincluster.ad.IAd;

/**
 * Transparent activity that shows an AdDialog for a caller without an Activity; it closes with
 * the dialog.
 */
public class AdDialogActivity extends Activity implements DialogInterface.OnDismissListener {
    /**
     * Shared by all instances, so a second start before onCreate runs overwrites the first ad and
     * callback.
     */
    private static IAd pendingAd;
    private static AdDialogCallback pendingCallback;

    static void startFromUiProcess(Context context, IAd ad, String msg, String title, AdDialogCallback callback) {
        pendingAd = ad;
        pendingCallback = callback;
        context.startActivity(new Intent(context, AdDialogActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("msg", msg).putExtra("title", title));
    }

    static void startFromWorkerProcess(Context context, IAd ad, String msg, String title, AdDialogCallback callback) {
        // Delegates unchanged to startFromUiProcess.
        startFromUiProcess(context, ad, msg, title, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdDialog dialog = AdDialog.createAdDialog(this, pendingAd, getIntent().getStringExtra("msg"),
                getIntent().getStringExtra("title"), pendingCallback);
        // The callback is cleared after the dialog has it, so the static field no longer holds it;
        // pendingAd stays set.
        pendingCallback = null;
        // With no dialog there is nothing to dismiss, so the activity finishes now; otherwise the
        // transparent activity would stay on top.
        if (dialog == null) {
            finish();
        } else {
            // Dismissal ends the activity, whichever button closed the dialog.
            dialog.setOnDismissListener(this);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        finish();
    }
}
