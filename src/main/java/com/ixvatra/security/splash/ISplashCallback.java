/*
 * SplashAdActivity hands the view a SplashCallbackAdapter built on itself.
 */
package com.ixvatra.security.splash;

import android.os.Bundle;

/**
 * Tells the host that the splash page is done and main may start.
 */
public interface ISplashCallback {
    void onSplashShown(Bundle bundle);

    void onSplashDismissed();
}
