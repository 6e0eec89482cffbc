/*
 * Handles taps on the form's image slots, based on whether the tapped slot holds an image.
 */
package com.alterel.feedback;

import android.content.Intent;

/**
 * Image slot taps: an empty slot opens the image picker with the slot as request code, a full
 * slot deletes its image.
 */
class FeedbackOperListener implements FeedbackAddView.OnFeedbackOperListener {
    private final FeedbackFragment fragment;

    FeedbackOperListener(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOper(FeedbackAddView view) {
        if (view.isEmpty()) {
            // The slot's view id is the request code, and the same id names the cached image that
            // clearTempImage removes.
            fragment.startActivityForResult(
                    new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), view.getId());
        } else {
            FeedbackFragment.clearTempImage(fragment.getActivity(), view.getId());
            // The cached image is removed first, then the slot is reset to its empty look.
            view.clear();
        }
    }
}
