/*
 * Forwards a loaded splash ad's click, show, skip and time-over events to the listener of the
 * TTSplashLoader behind the owning TTSplashListener, ignoring the view and type arguments; when no
 * listener is set, the events are dropped.
 */
package com.cmcm.ad.toutiao;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;

class TTSplashInteractionListener implements TTSplashAd.AdInteractionListener {
    /**
     * Used as owner.owner to reach the loader's listener.
     */
    final TTSplashListener owner;

    TTSplashInteractionListener(TTSplashListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClicked(View view, int type) {
        if (owner.owner.listener != null) {
            owner.owner.listener.onAdClicked();
        }
    }

    @Override
    public void onAdShow(View view, int type) {
        if (owner.owner.listener != null) {
            owner.owner.listener.onAdShown();
        }
    }

    @Override
    public void onAdSkip() {
        if (owner.owner.listener != null) {
            owner.owner.listener.onAdSkipped();
        }
    }

    @Override
    public void onAdTimeOver() {
        if (owner.owner.listener != null) {
            owner.owner.listener.onAdTimeout();
        }
    }
}
