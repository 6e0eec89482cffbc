/*
 * Mirrors CancelClickListener for the OK button: the dialog is dismissed first, then onOk runs, so
 * the dialog is closed before the click goes on.
 */
package com.cmcm.ad.adhandlelogic.impls;

import android.view.View;

/**
 * OK button: closes the dialog, then tells the callback.
 */
class OkClickListener implements View.OnClickListener {
    private final AdDialog dialog;
    private final AdDialogCallback callback;

    OkClickListener(AdDialog dialog, AdDialogCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        callback.onOk();
    }
}
