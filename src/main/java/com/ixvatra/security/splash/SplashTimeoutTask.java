/*
 * Runs when the ad load timeout expires. It shows a Tt ad that was parked while waiting for GDT.
 * Otherwise, if no ad has been shown, it marks the activity as timed out, reports this, runs the
 * fallback and jumps to main.
 */
package com.ixvatra.security.splash;

import com.alterel.pluginscommonlib.PluginLog;
import com.ixvatra.security.splash.stat.SplashStatReporter;

final class SplashTimeoutTask implements Runnable {
    final SplashAdActivity activity;

    SplashTimeoutTask(SplashAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.isWaitingGdt && activity.pendingTtView != null) {
            SplashAdActivity.showTtAdView(activity, activity.pendingTtView);
        } else if (!activity.isAdShown) {
            PluginLog.warn("SplashAdActivity", "SplashAdLogic [splashLogic] splash load ad data time out");
            activity.isTimeout = true;
            SplashStatReporter.report((byte) 8, (byte) 6, SplashUtils.getStatus(), 0, 0, 0, activity.statInfo, activity.statExtra);
            activity.fallbackTask.run();
            activity.jumpToMain();
        }
    }
}
