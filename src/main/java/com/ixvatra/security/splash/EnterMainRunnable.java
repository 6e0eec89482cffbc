package com.ixvatra.security.splash;

/**
 * Enters main from the splash page: the page's name for SplashStartRunnable.
 */
class EnterMainRunnable extends SplashStartRunnable {
    EnterMainRunnable(SplashDefLayout layout) {
        super(layout);
    }
}
