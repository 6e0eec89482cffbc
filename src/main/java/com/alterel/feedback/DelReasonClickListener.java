/*
 * Offers the delete reasons from the feedback_delreasons array in a list dialog. The choice is
 * kept on the current question type and shown in the row's text.
 */
package com.alterel.feedback;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.yh.android.security.R;

/**
 * The delete reason row of a misplaced-file report.
 */
class DelReasonClickListener implements View.OnClickListener {
    private final FeedbackFragment fragment;

    DelReasonClickListener(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Read on each tap, so the dialog index maps into this same array.
        final String[] reasons = v.getResources().getStringArray(R.array.feedback_delreasons);
        new AlertDialog.Builder(fragment.getActivity()).setItems(reasons, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Stored on the bean that currentBean points to when the item is tapped.
                fragment.currentBean.misFileReason = reasons[which];
                ((TextView) fragment.delReasonLayout.findViewById(R.id.file_delreason_text))
                        .setText(reasons[which]);
            }
        }).show();
    }
}
