/*
 * Handles Tt splash ad events for SplashAdActivity and works with the GDT listener through shared
 * flags. A loaded view is shown at once, or parked in pendingTtView while the activity waits on a
 * GDT load that has not failed; SplashTimeoutTask shows a parked view later. Each of the four load
 * failure callbacks (load timeout, error, render failure, empty) sets isTtFinished, which lets the
 * GDT error handler fall back. They fall back here only when isGdtFailed is set and isTtIgnored is
 * not.
 */
package com.ixvatra.security.splash;

import android.util.Log;
import android.view.View;

import com.cmcm.ad.toutiao.TtSplashListener;
import com.ixvatra.security.splash.stat.SplashStatReporter;

final class TtSplashAdListener implements TtSplashListener {
    final SplashAdActivity activity;

    TtSplashAdListener(SplashAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded(View view) {
        Log.i("splashTrace", "LOAD_TT_SPLASH_AD_SUCCESS: " + activity.isTimeout);
        // After the activity timeout the view is dropped and only a late-load report is sent. A
        // null view is reported as a separate failure.
        if (activity.isTimeout) {
            SplashStatReporter.report((byte) 8, (byte) 7, (byte) 2, 0, System.currentTimeMillis() - activity.loadStartTime, 0, activity.statInfo, activity.statExtra);
        } else if (view == null) {
            SplashStatReporter.report((byte) 8, (byte) 13, (byte) 2, 0, System.currentTimeMillis() - activity.loadStartTime, 0, activity.statInfo, activity.statExtra);
        } else {
            SplashStatReporter.report((byte) 3, (byte) 0, (byte) 2, 0, System.currentTimeMillis() - activity.loadStartTime, 0, activity.statInfo, activity.statExtra);
            // The view is used only while the container exists, the activity is not finishing and
            // no other ad is already on screen.
            if (activity.adContainer != null && !activity.isFinishing() && !activity.isAdShown) {
                // GDT takes priority: while it may still present, the Tt view waits in
                // pendingTtView instead of being shown.
                if (activity.isWaitingGdt && !activity.isGdtFailed) {
                    activity.pendingTtView = view;
                } else if (!activity.isTtIgnored) {
                    activity.prepareTtAdShow();
                    SplashAdActivity.showTtAdView(activity, view);
                }
            }
        }
    }

    @Override
    public final void onAdClicked() {
        if (!activity.isTtIgnored) {
            activity.finishAd();
            // Click, ad-timeout and skip reports measure from adShowTime, which onAdShown sets.
            // Load events measure from loadStartTime.
            SplashStatReporter.report((byte) 5, (byte) 0, (byte) 2, 0, System.currentTimeMillis() - activity.adShowTime, 0, activity.statInfo, activity.statExtra);
        }
    }

    @Override
    public final void onAdShown() {
        if (!activity.isTtIgnored) {
            activity.hasAdPresented = true;
            activity.isAdShown = true;
            activity.adShowTime = System.currentTimeMillis();
            SplashStatReporter.report((byte) 4, (byte) 0, (byte) 2, 0, System.currentTimeMillis() - activity.loadStartTime, 0, activity.statInfo, activity.statExtra);
        }
    }

    @Override
    public final void onAdTimeout() {
        if (!activity.isTtIgnored) {
            SplashStatReporter.report((byte) 6, (byte) 0, (byte) 2, 0, System.currentTimeMillis() - activity.adShowTime, 0, activity.statInfo, activity.statExtra);
            activity.fallbackTask.run();
            activity.jumpToMain();
        }
    }

    @Override
    public final void onLoadTimeout() {
        // Set before any early return, so the GDT error handler sees the Tt load as finished in
        // every case.
        activity.isTtFinished = true;
        if (activity.isTimeout) {
            SplashStatReporter.report((byte) 8, (byte) 9, (byte) 2, 0, System.currentTimeMillis() - activity.loadStartTime, 0, activity.statInfo, activity.statExtra);
            return;
        }
        SplashStatReporter.report((byte) 8, (byte) 4, (byte) 2, 0, System.currentTimeMillis() - activity.loadStartTime, 0, activity.statInfo, activity.statExtra);
        // With GDT already failed, this callback ends the wait: it cancels the pending timeout,
        // then falls back and leaves unless the activity is already finishing.
        if (!activity.isTtIgnored && activity.isGdtFailed) {
            SplashAdActivity.removeCallback(activity, activity.adLoadTimeoutTask);
            if (!activity.isFinishing()) {
                activity.fallbackTask.run();
                activity.jumpToMain();
            }
        }
    }

    @Override
    public final void onAdError(int errorCode) {
        activity.isTtFinished = true;
        if (activity.isTimeout) {
            SplashStatReporter.report((byte) 8, (byte) 8, (byte) 2, 0, System.currentTimeMillis() - activity.loadStartTime, errorCode, activity.statInfo, activity.statExtra);
            return;
        }
        SplashStatReporter.report((byte) 8, (byte) 3, (byte) 2, 0, System.currentTimeMillis() - activity.loadStartTime, errorCode, activity.statInfo, activity.statExtra);
        // As in onLoadTimeout, but this path runs the fallback without calling jumpToMain.
        if (!activity.isTtIgnored && activity.isGdtFailed) {
            SplashAdActivity.removeCallback(activity, activity.adLoadTimeoutTask);
            if (!activity.isFinishing()) {
                activity.fallbackTask.run();
            }
        }
    }

    @Override
    public final void onAdRenderFailed() {
        activity.isTtFinished = true;
        // Reported even after a timeout, unlike the load timeout and error callbacks.
        SplashStatReporter.report((byte) 7, (byte) 11, (byte) 2, 0, System.currentTimeMillis() - activity.loadStartTime, 0, activity.statInfo, activity.statExtra);
        if (!activity.isTtIgnored && activity.isGdtFailed && !activity.isFinishing()) {
            activity.fallbackTask.run();
            activity.jumpToMain();
        }
    }

    @Override
    public final void onAdSkipped() {
        // Acts only once adRootView exists. The delay is measured from adShowTime.
        if (!activity.isFinishing() && activity.adRootView != null && !activity.isTtIgnored) {
            SplashStatReporter.report((byte) 7, (byte) 0, (byte) 2, 0, System.currentTimeMillis() - activity.adShowTime, 0, activity.statInfo, activity.statExtra);
            activity.fallbackTask.run();
            activity.jumpToMain();
        }
    }

    @Override
    public final void onAdEmpty() {
        activity.isTtFinished = true;
        SplashStatReporter.report((byte) 8, (byte) 10, (byte) 2, 0, System.currentTimeMillis() - activity.loadStartTime, 0, activity.statInfo, activity.statExtra);
        // Empty results are reported even after the timeout, and they fall back only when GDT has
        // failed.
        if (!activity.isTtIgnored && activity.isGdtFailed) {
            activity.fallbackTask.run();
            activity.jumpToMain();
        }
    }
}
