/*
 * Delays the fragment's refresh by posting a task to the fragment's main-thread handler; resume
 * calls it each time the screen returns.
 */
package com.ixvatra.security.newmain;

/**
 * Refreshes the main screen shortly after it comes back to the front.
 */
class NewMainController {
    private static final long REFRESH_DELAY_MS = 500;

    final NewMainFragment fragment;

    NewMainController(NewMainFragment fragment) {
        this.fragment = fragment;
    }

    void scheduleRefresh() {
        fragment.handler.postDelayed(new DeferredRefreshTask(this), REFRESH_DELAY_MS);
    }
}
