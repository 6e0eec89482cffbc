/*
 * Any tap on a send button goes straight to the fragment's submit, with no checks of its own.
 */
package com.alterel.feedback;

import android.view.View;

/**
 * The send buttons of both layouts.
 */
class CommitClickListener implements View.OnClickListener {
    private final FeedbackFragment fragment;

    CommitClickListener(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.submit();
    }
}
