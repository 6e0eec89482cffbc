/*
 * A Handler fixed to the main looper that holds the layout; it overrides no Handler method.
 */
package com.ixvatra.security.splash;

import android.os.Handler;
import android.os.Looper;

/**
 * The splash page's main-looper handler.
 */
class SplashDefHandler extends Handler {
    final SplashDefLayout layout;

    SplashDefHandler(SplashDefLayout layout) {
        super(Looper.getMainLooper());
        this.layout = layout;
    }
}
