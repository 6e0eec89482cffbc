/*
 * Runnable that sends SplashAdActivity to the main screen only if its jumpOnResume flag is set
 * when it runs.
 */
package com.ixvatra.security.splash;

final class SplashResumeCheckTask implements Runnable {
    final SplashAdActivity activity;

    SplashResumeCheckTask(SplashAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.jumpOnResume) {
            activity.jumpToMain();
        }
    }
}
