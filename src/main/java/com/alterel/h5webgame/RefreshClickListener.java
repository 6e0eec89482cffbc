/*
 * Switches to the loading state first, then either starts the game from scratch or reloads the
 * last page in the same web view.
 */
package com.alterel.h5webgame;

import android.view.View;

/**
 * Retry on the game's error view: loads the last page again, or the game when no page has started.
 */
class RefreshClickListener implements View.OnClickListener {
    private final H5WebGameActivity activity;

    RefreshClickListener(H5WebGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoadingState();
        // A null url means no page has started yet.
        if (activity.currentUrl == null) {
            activity.loadGame();
        } else {
            activity.webView.loadUrl(activity.currentUrl);
        }
    }
}
