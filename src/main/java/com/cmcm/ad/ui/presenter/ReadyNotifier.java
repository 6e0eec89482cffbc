/*
 * Runnable that calls onReady on the presenter's view callback when run; it carries no data of its
 * own.
 */
package com.cmcm.ad.ui.presenter;

/**
 * Tells the presenter's view callback that the ad's resources are ready, on the main thread.
 */
class ReadyNotifier implements Runnable {
    private final AdViewPresenter presenter;

    ReadyNotifier(AdViewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.viewCallback.onReady();
    }
}
