/*
 * Callbacks for one TT splash ad, covering the outcomes of loading and of showing it.
 */
package com.cmcm.ad.toutiao;

import android.view.View;

/**
 * TT splash load and interaction results, as TTSplashLoader reports them.
 */
public interface TtSplashListener {
    /**
     * The splash view is handed over for the caller to place.
     */
    void onAdLoaded(View view);

    /** The ad was clicked. */
    void onAdClicked();

    void onAdShown();

    /** The ad's countdown is over. */
    void onAdTimeout();

    /** The load timed out in the SDK. */
    void onLoadTimeout();

    /**
     * Carries the error code of a failed load.
     */
    void onAdError(int errorCode);

    /** No ad object could be made. */
    void onAdRenderFailed();

    /** The user skipped the ad. */
    void onAdSkipped();

    /** The SDK answered with no ad. */
    void onAdEmpty();
}
