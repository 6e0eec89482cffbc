/*
 * OkClickListener and CancelClickListener call these after dismissing the dialog.
 */
package com.cmcm.ad.adhandlelogic.impls;

/**
 * The buttons of an AdDialog.
 */
public interface AdDialogCallback {
    void onOk();

    void onCancel();
}
