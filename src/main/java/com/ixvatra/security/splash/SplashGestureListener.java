package com.ixvatra.security.splash;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Ends the splash on a right-to-left swipe. The scroll and fling handlers return false, so those gestures are never
 * consumed.
 */
class SplashGestureListener extends GestureDetector.SimpleOnGestureListener {
    final SplashDefLayout layout;

    SplashGestureListener(SplashDefLayout splashDefLayout) {
        this.layout = splashDefLayout;
    }

    /** Takes the touch, so the scroll and fling that follow reach this listener. */
    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (((Activity) this.layout.getContext()).isFinishing()) {
            return false;
        }
        // The start X must exceed the current X by more than 20 px, for example 300 to 270. The
        // isFinished flag makes finishSplash run once even if scroll and fling both match.
        if (e1 != null && e2 != null && e1.getX() - e2.getX() > 20.0f && !this.layout.isFinished) {
            this.layout.isFinished = true;
            this.layout.finishSplash();
        }
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (((Activity) this.layout.getContext()).isFinishing()) {
            return false;
        }
        // Same rule as onScroll, plus a non-zero horizontal velocity.
        if (e1 != null && e2 != null && e1.getX() - e2.getX() > 20.0f && Math.abs(velocityX) > 0.0f && !this.layout.isFinished) {
            this.layout.isFinished = true;
            this.layout.finishSplash();
        }
        return false;
    }
}
