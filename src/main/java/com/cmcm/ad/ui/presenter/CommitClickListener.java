/*
 * Runnable that calls the presenter's setup and then plays its videoPath; the path is read after
 * setup, so a path set during setup is the one played.
 */
package com.cmcm.ad.ui.presenter;

/**
 * Starts playback of the bound video once the presenter has been set up.
 */
class CommitClickListener implements Runnable {
    private final VideoAdPresenter presenter;

    CommitClickListener(VideoAdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.onSetup();
        presenter.playVideo(presenter.videoPath);
    }
}
