/*
 * Holds the dialog and the callback from construction, and dismisses the dialog before calling
 * onCancel, so the dialog is already closed when the callback runs.
 */
package com.cmcm.ad.adhandlelogic.impls;

import android.view.View;

/**
 * Cancel button: closes the dialog, then tells the callback.
 */
class CancelClickListener implements View.OnClickListener {
    private final AdDialog dialog;
    private final AdDialogCallback callback;

    CancelClickListener(AdDialog dialog, AdDialogCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // A null callback makes the click throw after the dismiss.
        callback.onCancel();
    }
}
