package com.cmcm.ad.ui.presenter;

/**
 * Starts playback of the bound video once the presenter has been set up.
 */
class PlaybackStarter implements Runnable {
    private final VideoAdPresenter presenter;

    PlaybackStarter(VideoAdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.onSetup();
        presenter.playVideo(presenter.videoPath);
    }
}
