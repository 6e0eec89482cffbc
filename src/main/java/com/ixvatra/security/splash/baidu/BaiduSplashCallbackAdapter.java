/*
 * Adapter from the Baidu SDK's SplashAdListener to the app's BdSplashListener: each of the four
 * events is passed on unchanged, the failure message as given.
 */
package com.ixvatra.security.splash.baidu;

import com.baidu.mobads.SplashAdListener;

/**
 * Hands the Baidu SDK's splash events on to the splash screen's listener.
 */
class BaiduSplashCallbackAdapter implements SplashAdListener {
    /**
     * May be null; every method checks it, so a null listener drops all events silently.
     */
    private final BdSplashListener listener;

    BaiduSplashCallbackAdapter(BdSplashListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdPresent() {
        if (listener != null) {
            listener.onAdPresent();
        }
    }

    @Override
    public void onAdDismissed() {
        if (listener != null) {
            listener.onAdDismissed();
        }
    }

    @Override
    public void onAdFailed(String message) {
        if (listener != null) {
            listener.onAdFailed(message);
        }
    }

    @Override
    public void onAdClick() {
        if (listener != null) {
            listener.onAdClick();
        }
    }
}
