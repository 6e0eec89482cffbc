/*
 * Turns the SDK's splash load result into calls on the TTSplashLoader's listener for an error, a
 * timeout, an empty result or a loaded view.
 */
package com.cmcm.ad.toutiao;

import android.support.annotation.MainThread;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

class TTSplashListener implements TTAdNative.SplashAdListener {
    final TTSplashLoader owner;

    TTSplashListener(TTSplashLoader owner) {
        this.owner = owner;
    }

    @MainThread
    @Override
    public void onError(int code, String message) {
        if (owner.listener != null) {
            // Only the code is passed on; the SDK message is dropped.
            owner.listener.onAdError(code);
        }
    }

    @MainThread
    @Override
    public void onTimeout() {
        if (owner.listener != null) {
            owner.listener.onLoadTimeout();
        }
    }

    @MainThread
    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        if (ad == null) {
            if (owner.listener != null) {
                owner.listener.onAdEmpty();
            }
            return;
        }
        // The interaction listener is attached before the view is handed out, so show and click
        // events from that view reach the loader's listener.
        ad.setSplashInteractionListener(new TTSplashInteractionListener(this));
        View splashView = ad.getSplashView();
        if (owner.listener != null) {
            owner.listener.onAdLoaded(splashView);
        }
    }
}
