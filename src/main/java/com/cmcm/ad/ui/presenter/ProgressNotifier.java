/*
 * Runnable that passes its progress value as the operator action, along with the ad view's root
 * view, or null when no ad view exists, and a null third argument.
 */
package com.cmcm.ad.ui.presenter;

/**
 * Passes a progress action to the presenter's operator listener, on the main thread.
 */
class ProgressNotifier implements Runnable {
    private final AdViewPresenter presenter;
    private final int progress;

    ProgressNotifier(AdViewPresenter presenter, int progress) {
        this.presenter = presenter;
        this.progress = progress;
    }

    @Override
    public void run() {
        presenter.operatorListener.onAdOperator(progress,
                presenter.adView == null ? null : presenter.adView.getView(), null);
    }
}
