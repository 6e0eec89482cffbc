/*
 * Shows the fragment's contact types in a list dialog. The tapped index goes to the catalogue's
 * callback, which is the one given to setCallback.
 */
package com.alterel.feedback;

import android.app.AlertDialog;
import android.view.View;

/**
 * The contact type row: lists the contact types; the choice goes to the catalogue's callback.
 */
class ConnectTypeClickListener implements View.OnClickListener {
    private final FeedbackFragment fragment;

    ConnectTypeClickListener(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(fragment.getActivity())
                .setItems(fragment.connectTypes, fragment.feedbackData.callback).show();
    }
}
