/*
 * Stores the tapped index and shows its label. which is an index into the fragment's connectTypes,
 * the same array the dialog listed.
 */
package com.alterel.feedback;

import android.content.DialogInterface;

/**
 * Takes the chosen contact type into the form.
 */
class FeedBackDataCallback implements DialogInterface.OnClickListener {
    private final FeedbackFragment fragment;

    FeedBackDataCallback(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.selectedConnectType = which;
        fragment.connectTypeText.setText(fragment.connectTypes[which]);
    }
}
