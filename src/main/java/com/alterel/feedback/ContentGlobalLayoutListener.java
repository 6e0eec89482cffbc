/*
 * Runs on every layout pass of the form and asks the scroll parents to bring the whole focused
 * view on screen.
 */
package com.alterel.feedback;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Keeps the focused field in sight when the keyboard resizes the form.
 */
class ContentGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final FeedbackFragment fragment;

    ContentGlobalLayoutListener(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // When the fragment has no view yet, no longer has one, or nothing is focused, nothing
        // happens.
        View focus = fragment.getView() == null ? null : fragment.getView().findFocus();
        if (focus != null) {
            // The rectangle is in the focused view's own coordinates and covers all of it.
            focus.requestRectangleOnScreen(new Rect(0, 0, focus.getWidth(), focus.getHeight()));
        }
    }
}
