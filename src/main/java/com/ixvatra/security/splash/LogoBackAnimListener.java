/*
 * It overrides no callback, so every animator event falls through to the adapter's empty methods.
 */
package com.ixvatra.security.splash;

import android.animation.AnimatorListenerAdapter;

/**
 * Listens to the logo's move out; nothing follows it.
 */
class LogoBackAnimListener extends AnimatorListenerAdapter {
    final SplashDefLayout layout;

    LogoBackAnimListener(SplashDefLayout layout) {
        this.layout = layout;
    }
}
