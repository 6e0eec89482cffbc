/*
 * Reloads the builder captured when the task was created, using the fragment's callbacks, then
 * runs the redraw task on this same background thread.
 */
package com.ixvatra.security.newmain;

import com.ixvatra.security.newmain.resultpage.ResultItemBuilder;

/**
 * Rebuilds the cards' states off the UI thread, then redraws.
 */
class ResultItemReloadTask implements Runnable {

    final NewMainFragment fragment;
    final ResultItemBuilder current;

    ResultItemReloadTask(NewMainFragment fragment, ResultItemBuilder current) {
        this.fragment = fragment;
        this.current = current;
    }

    @Override
    public void run() {
        // The captured builder is used even if the fragment's field has changed since.
        current.reload(fragment.pageCallback, null, true, fragment.actionCallback);
        new ViewRefreshPostTask(fragment).run();
    }
}
