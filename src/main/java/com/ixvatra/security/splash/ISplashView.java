/*
 * SplashAdActivity forwards its lifecycle calls here, and on destroy calls onDestroy before
 * releaseBitmaps.
 */
package com.ixvatra.security.splash;

import android.content.Intent;
import android.os.Bundle;

/**
 * The splash page as its host activity drives it.
 */
public interface ISplashView {
    void setISplashCallback(ISplashCallback callback);

    void onCreate(Bundle bundle);

    void onResume();

    void onDestroy();

    void onStop();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void releaseBitmaps();
}
