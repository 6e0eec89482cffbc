package com.baidu.mobads;

/**
 * Stand-in for the Baidu ad SDK: splash ad events.
 */
public interface SplashAdListener {
    void onAdPresent();

    void onAdDismissed();

    void onAdFailed(String reason);

    void onAdClick();
}
