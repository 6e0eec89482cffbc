/*
 * Adapts ISplashCallback to SplashAdActivity: whether the splash view reports it was shown or
 * dismissed, the activity jumps to main and the bundle is ignored.
 */
package com.ixvatra.security.splash;

import android.os.Bundle;

final class SplashCallbackAdapter implements ISplashCallback {
    final SplashAdActivity activity;

    SplashCallbackAdapter(SplashAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSplashShown(Bundle bundle) {
        activity.jumpToMain();
    }

    @Override
    public final void onSplashDismissed() {
        activity.jumpToMain();
    }
}
