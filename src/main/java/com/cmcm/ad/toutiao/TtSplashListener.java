package com.cmcm.ad.toutiao;

import android.view.View;

/**
 * The splash screen's names for the TT splash results; each SplashCallback result hands on to one.
 */
public interface TtSplashListener extends SplashCallback {
    @Override
    void onAdLoaded(View view);

    /** The ad was clicked. */
    void onAdSkipped();

    void onAdShown();

    /** The ad's countdown is over. */
    void onAdTimeout();

    /** The load timed out in the SDK. */
    void onAdClosed();

    void onAdError(int errorCode);

    /** No ad object could be made. */
    void onAdRenderFailed();

    /** The user skipped the ad. */
    void onAdStopped();

    /** The SDK answered with no ad. */
    void onAdPaused();

    @Override
    default void onCreateNativeFailed() {
        onAdRenderFailed();
    }

    @Override
    default void onError(int code) {
        onAdError(code);
    }

    @Override
    default void onTimeout() {
        onAdClosed();
    }

    @Override
    default void onAdEmpty() {
        onAdPaused();
    }

    @Override
    default void onAdClicked() {
        onAdSkipped();
    }

    @Override
    default void onAdShow() {
        onAdShown();
    }

    @Override
    default void onAdSkip() {
        onAdStopped();
    }

    @Override
    default void onAdTimeOver() {
        onAdTimeout();
    }
}
