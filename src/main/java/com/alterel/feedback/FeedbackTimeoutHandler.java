/*
 * Runs on the main looper, so it may touch the fragment's views.
 */
package com.alterel.feedback;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.yh.android.security.R;

/**
 * Message 0 fires when no answer came within the send's timeout: the send counts as failed and
 * can be sent again.
 */
class FeedbackTimeoutHandler extends Handler {
    private final FeedbackFragment fragment;

    FeedbackTimeoutHandler(FeedbackFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Other message codes, or a fragment that is no longer attached, stop here.
        if (msg.what != 0 || fragment.getActivity() == null) {
            return;
        }
        fragment.progressBar.setVisibility(View.GONE);
        Toast.makeText(fragment.getActivity(), R.string.feedback_tag_feedback_fail,
                Toast.LENGTH_SHORT).show();
        // The send is reported as failed, then the send row is enabled for another try.
        fragment.reportResult(false);
        if (fragment.commitLayout != null) {
            fragment.commitLayout.setEnabled(true);
        }
    }
}
