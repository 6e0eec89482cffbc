/*
 * Builds the suffix off the main thread from the Build fields, e.g. SEPARATOR followed by "<maker>
 * <model>, Android <release>", and sets the flag only after the text.
 */
package com.alterel.feedback;

import android.os.Build;

/**
 * Gathers the device line that the next feedback carries after its text.
 */
class InitThread extends Thread {
    private final FeedbackFragment fragment;

    InitThread(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.pendingSuffix = FeedbackFragment.SEPARATOR + Build.MANUFACTURER + " "
                + Build.MODEL + ", Android " + Build.VERSION.RELEASE;
        fragment.hasPendingSuffix = true;
    }
}
