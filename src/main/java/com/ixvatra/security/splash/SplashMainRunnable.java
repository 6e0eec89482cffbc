/*
 * Runnable that clears everything queued on the activity's handler, then removes the logo only
 * while the activity's isMainActivityRemoveLogo flag is still false.
 */
package com.ixvatra.security.splash;

import com.alterel.pluginscommonlib.PluginLog;

class SplashMainRunnable implements Runnable {
    final SplashAdActivity activity;

    SplashMainRunnable(SplashAdActivity splashAdActivity) {
        this.activity = splashAdActivity;
    }

    @Override
    public void run() {
        PluginLog.log("SplashAdActivity", "mRunnable start 》》》》》》》》》 ");
        if (this.activity.handler != null) {
            // A null token removes every pending callback and message on this handler.
            this.activity.handler.removeCallbacksAndMessages(null);
        }
        if (!this.activity.isMainActivityRemoveLogo) {
            SplashAdActivity.logRemoveLogo(this.activity, "mRunnable mIsMainActivityRemoveLogo = true");
            this.activity.removeLogo();
        }
    }
}
