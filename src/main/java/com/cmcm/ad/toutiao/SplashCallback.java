package com.cmcm.ad.toutiao;

import android.view.View;

/**
 * TT splash load and interaction results, as TTSplashLoader reports them.
 */
public interface SplashCallback {
    void onCreateNativeFailed();

    void onError(int code);

    void onTimeout();

    void onAdEmpty();

    void onAdLoaded(View view);

    void onAdClicked();

    void onAdShow();

    void onAdSkip();

    void onAdTimeOver();
}
