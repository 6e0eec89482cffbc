package com.ixvatra.security.splash.gdt;

import com.qq.e.comm.util.AdError;

/**
 * GDT splash ad events. GdtSplashListener calls the short names, which hand on to the onAd* ones.
 */
public interface AdListener {
    void onAdPresent();

    void onAdClicked();

    void onAdTick(long millisLeft);

    void onAdDismissed();

    void onAdError(AdError adError);

    void onAdExposure();

    default void onPresent() {
        onAdPresent();
    }

    default void onClicked() {
        onAdClicked();
    }

    default void onTick(long millisLeft) {
        onAdTick(millisLeft);
    }

    default void onDismissed() {
        onAdDismissed();
    }

    default void onNoAd(AdError adError) {
        onAdError(adError);
    }

    default void onExposure() {
        onAdExposure();
    }
}
