/*
 * BaseVideoAdView implements it and forwards both outcomes to its own adCallback.
 */
package com.cmcm.ad.ui.view.callback;

/**
 * Hears whether an ad view's resources are ready or failed.
 */
public interface AdViewCallback {
    void onError(int code);

    void onReady();
}
