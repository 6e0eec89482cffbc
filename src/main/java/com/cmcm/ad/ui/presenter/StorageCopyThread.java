/*
 * Runnable that attaches a click listener to the presenter's mute button, forwarding each click to
 * presenter.onClick; if the button is still null, nothing is attached.
 */
package com.cmcm.ad.ui.presenter;

import android.view.View;

/**
 * Hands clicks on the mute button to the presenter.
 */
class StorageCopyThread implements Runnable {
    private final VideoAdPresenter presenter;

    StorageCopyThread(VideoAdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (presenter.muteButton != null) {
            presenter.muteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.onClick(v);
                }
            });
        }
    }
}
