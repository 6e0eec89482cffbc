/*
 * Mirrors the four Baidu SDK callbacks, so BaiduSplashCallbackAdapter can pass each straight
 * through.
 */
package com.ixvatra.security.splash.baidu;

/**
 * Baidu splash ad events as the splash screen hears them.
 */
public interface BdSplashListener {
    void onAdPresent();

    void onAdClick();

    void onAdDismissed();

    void onAdFailed(String message);
}
