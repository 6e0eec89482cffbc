/*
 * Offers the delete types from the feedback_deltypes array in a list dialog. The choice is kept on
 * the current question type and shown in the row's text.
 */
package com.alterel.feedback;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.yh.android.security.R;

/**
 * The delete type row of a misplaced-file report.
 */
class DelTypeClickListener implements View.OnClickListener {
    private final FeedbackFragment fragment;

    DelTypeClickListener(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Read on each tap, so the dialog index maps into this same array.
        final String[] types = v.getResources().getStringArray(R.array.feedback_deltypes);
        new AlertDialog.Builder(fragment.getActivity()).setItems(types, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Stored on the bean that currentBean points to when the item is tapped.
                fragment.currentBean.misFileType = types[which];
                ((TextView) fragment.delTypeLayout.findViewById(R.id.file_deltype_text))
                        .setText(types[which]);
            }
        }).show();
    }
}
