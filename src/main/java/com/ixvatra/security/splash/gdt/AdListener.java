/*
 * GDT splash callbacks; onAdTick gives the milliseconds left and onAdError carries the SDK's
 * AdError.
 */
package com.ixvatra.security.splash.gdt;

import com.qq.e.comm.util.AdError;

/**
 * GDT splash ad events.
 */
public interface AdListener {
    void onAdPresent();

    void onAdClicked();

    void onAdTick(long millisLeft);

    void onAdDismissed();

    void onAdError(AdError adError);

    void onAdExposure();
}
