/*
 * Opens a list dialog of the catalogue's categories. The same static choose method also serves the
 * question type row, with the sub-beans.
 */
package com.alterel.feedback;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * The category row: lets the user choose one of the catalogue's categories.
 */
class CommonLayoutClickListener implements View.OnClickListener {
    private final FeedbackFragment fragment;

    CommonLayoutClickListener(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        choose(fragment, fragment.feedbackData.beans);
    }

    /** Lists the beans' labels; the chosen one becomes the form's checked question type. */
    static void choose(final FeedbackFragment fragment, final FeedBackDataBean[] beans) {
        // Labels follow the beans' order, so the dialog's index which selects the matching bean.
        String[] labels = new String[beans.length];
        for (int i = 0; i < beans.length; i++) {
            labels[i] = fragment.getStringSafe(beans[i].contentid);
        }
        new AlertDialog.Builder(fragment.getActivity()).setItems(labels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                fragment.applyBean(beans[which]);
                // Set after applyBean, on whatever bean it left current. The flag stays set on the
                // shared catalogue bean.
                fragment.currentBean.isChecked = true;
            }
        }).show();
    }
}
