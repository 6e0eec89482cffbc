/*
 * Handles GDT splash ad events for SplashAdActivity much like the Baidu listener, with extra
 * shared state. While isGdtIgnored is set, presentation, click and dismiss are dropped and errors
 * are only reported. An error sets isGdtFailed, which the Tt listener reads. A fallback starts
 * here only once isTtFinished shows the Tt load has ended, so whichever network finishes last
 * decides the fallback.
 */
package com.ixvatra.security.splash;

import com.alterel.pluginscommonlib.PluginLog;
import com.ixvatra.security.splash.gdt.AdListener;
import com.ixvatra.security.splash.stat.SplashStatReporter;
import com.qq.e.comm.util.AdError;

final class GdtSplashAdListener implements AdListener {
    final long startTime;
    final SplashAdActivity activity;

    GdtSplashAdListener(SplashAdActivity activity, long startTime) {
        this.activity = activity;
        this.startTime = startTime;
    }

    @Override
    public final void onAdPresent() {
        if (!activity.isGdtIgnored) {
            // Clearing pendingTtView drops any Tt ad that was parked while waiting for GDT, so
            // SplashTimeoutTask will not show it over this ad.
            activity.prepareGdtAdShow();
            activity.pendingTtView = null;
            PluginLog.debug("SplashAdActivity", "onADPresent");
            activity.hasAdPresented = true;
            SplashAdActivity.removeCallback(activity, activity.adLoadTimeoutTask);
            activity.startSkipCountdown();
            activity.isAdShown = true;
            SplashStatReporter.report((byte) 4, (byte) 0, (byte) 4, 0, System.currentTimeMillis() - startTime, 0, activity.statInfo, activity.statExtra);
        }
    }

    @Override
    public final void onAdClicked() {
        PluginLog.debug("SplashAdActivity", "onADClicked");
        if (!activity.isGdtIgnored) {
            activity.finishAd();
            SplashStatReporter.report((byte) 5, (byte) 0, (byte) 4, 0, System.currentTimeMillis() - startTime, 0, activity.statInfo, activity.statExtra);
        }
    }

    @Override
    public final void onAdTick(long millisLeft) {
        PluginLog.debug("SplashAdActivity", "onADTick");
    }

    @Override
    public final void onAdDismissed() {
        if (!activity.isGdtIgnored) {
            PluginLog.debug("SplashAdActivity", "onADDismissed");
            activity.finishAd();
            SplashStatReporter.report((byte) 7, (byte) 0, (byte) 4, 0, System.currentTimeMillis() - startTime, 0, activity.statInfo, activity.statExtra);
        }
    }

    @Override
    public final void onAdError(AdError adError) {
        PluginLog.debug("SplashAdActivity", "onNoAD code " + adError.getErrorCode() + " msg " + adError.getErrorMsg());
        PluginLog.warn("SplashAdActivity", "cm_cn_splash_show_3rd_ad error:" + adError.getErrorMsg() + " code:" + adError.getErrorCode() + " is TimeOut:" + activity.isTimeout);
        activity.isGdtFailed = true;
        if (activity.isGdtIgnored) {
            SplashStatReporter.report((byte) 8, (byte) 3, (byte) 4, 0, System.currentTimeMillis() - startTime, adError.getErrorCode(), activity.statInfo, activity.statExtra);
        } else if (activity.isTimeout) {
            SplashStatReporter.report((byte) 8, (byte) 8, (byte) 4, 0, System.currentTimeMillis() - activity.loadStartTime, 0, activity.statInfo, activity.statExtra);
            activity.jumpToMain();
        } else {
            SplashStatReporter.report((byte) 8, (byte) 3, (byte) 4, 0, System.currentTimeMillis() - startTime, adError.getErrorCode(), activity.statInfo, activity.statExtra);
            // While the Tt load is still running nothing more happens here. The Tt callbacks then
            // see isGdtFailed and either show their ad directly or run the fallback themselves.
            if (activity.isTtFinished) {
                // A further fallback ad is loaded when canLoadFallbackAd allows it. Otherwise the
                // timeout is cancelled and the fallback task runs directly.
                if (!activity.isTimeout && activity.canLoadFallbackAd()) {
                    SplashAdActivity.loadFallbackAd(activity, 2);
                } else {
                    SplashAdActivity.removeCallback(activity, activity.adLoadTimeoutTask);
                    activity.fallbackTask.run();
                }
            }
        }
    }

    @Override
    public final void onAdExposure() {
        PluginLog.debug("SplashAdActivity", "onADExposure");
    }
}
