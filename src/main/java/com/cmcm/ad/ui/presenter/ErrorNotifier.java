/*
 * Runnable that passes its error code to the presenter's view callback when run; the callback is
 * not null-checked, so it must be set first.
 */
package com.cmcm.ad.ui.presenter;

/**
 * Tells the presenter's view callback of an error, on the main thread.
 */
class ErrorNotifier implements Runnable {
    private final AdViewPresenter presenter;
    private final int code;

    ErrorNotifier(AdViewPresenter presenter, int code) {
        this.presenter = presenter;
        this.code = code;
    }

    @Override
    public void run() {
        presenter.viewCallback.onError(code);
    }
}
