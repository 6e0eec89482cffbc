/*
 * Ending listener for the logo's upward move.
 */
package com.ixvatra.security.splash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the logo has moved up, the start page fades in.
 */
class LogoUpAnimListener extends AnimatorListenerAdapter {
    final SplashDefLayout layout;

    LogoUpAnimListener(SplashDefLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The flag is raised before the fade starts, so it is already true while fadeInStartPage
        // runs.
        layout.isLogoAnimated = true;
        layout.fadeInStartPage();
    }
}
