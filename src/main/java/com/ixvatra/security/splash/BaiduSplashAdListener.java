/*
 * Turns Baidu splash ad events into changes to the shared SplashAdActivity state. Presentation
 * cancels the load-timeout task and starts the skip countdown, and a click or dismiss closes the
 * ad. A failure either jumps straight to the main screen or runs the activity's fallback task.
 * Each event is also sent to SplashStatReporter with the time elapsed since startTime, which the
 * activity passes in when it creates this listener.
 */
package com.ixvatra.security.splash;

import com.alterel.pluginscommonlib.PluginLog;
import com.ixvatra.security.splash.baidu.BdSplashListener;
import com.ixvatra.security.splash.stat.SplashStatReporter;

final class BaiduSplashAdListener implements BdSplashListener {
    final long startTime;
    final SplashAdActivity activity;

    BaiduSplashAdListener(SplashAdActivity activity, long startTime) {
        this.activity = activity;
        this.startTime = startTime;
    }

    @Override
    public final void onAdPresent() {
        PluginLog.debug("SplashAdActivity", "BD onAdPresent: " + System.currentTimeMillis());
        // Once isAdShown is set, a later SplashTimeoutTask run no longer treats the load as timed
        // out, unless a Tt view is parked.
        activity.hasAdPresented = true;
        SplashAdActivity.removeCallback(activity, activity.adLoadTimeoutTask);
        activity.startSkipCountdown();
        activity.isAdShown = true;
        SplashStatReporter.report((byte) 4, (byte) 0, (byte) 3, 0, System.currentTimeMillis() - startTime, 0, activity.statInfo, activity.statExtra);
    }

    @Override
    public final void onAdClick() {
        PluginLog.debug("SplashAdActivity", "BD onAdClick: " + System.currentTimeMillis());
        activity.finishAd();
        SplashStatReporter.report((byte) 5, (byte) 0, (byte) 3, 0, System.currentTimeMillis() - startTime, 0, activity.statInfo, activity.statExtra);
    }

    @Override
    public final void onAdDismissed() {
        PluginLog.debug("SplashAdActivity", "BD onAdDismissed: " + System.currentTimeMillis());
        activity.finishAd();
        SplashStatReporter.report((byte) 7, (byte) 0, (byte) 3, 0, System.currentTimeMillis() - startTime, 0, activity.statInfo, activity.statExtra);
    }

    @Override
    public final void onAdFailed(String message) {
        PluginLog.debug("SplashAdActivity", "BD onAdFailed: " + System.currentTimeMillis());
        // After the activity's timeout has fired, the delay is measured from loadStartTime instead
        // of startTime, and no fallback is tried.
        if (activity.isTimeout) {
            SplashStatReporter.report((byte) 8, (byte) 8, (byte) 3, 0, System.currentTimeMillis() - activity.loadStartTime, 0, activity.statInfo, activity.statExtra);
            activity.jumpToMain();
            return;
        }
        SplashStatReporter.report((byte) 8, (byte) 3, (byte) 3, 0, System.currentTimeMillis() - startTime, 0, activity.statInfo, activity.statExtra);
        // Cancelling the pending timeout first keeps SplashTimeoutTask from running the fallback a
        // second time later.
        SplashAdActivity.removeCallback(activity, activity.adLoadTimeoutTask);
        activity.fallbackTask.run();
    }
}
