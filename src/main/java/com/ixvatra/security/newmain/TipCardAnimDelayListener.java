/*
 * When the card animation ends, schedules the fragment's animationLoopTask on the background
 * thread 1500 ms later, unless animationStopped is set, so the loop keeps going until it is
 * stopped.
 */
package com.ixvatra.security.newmain;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.alterel.base.util.concurrent.BackgroundThread;

/**
 * Posts a delayed task on the background thread after the card animation.
 *
 */
class TipCardAnimDelayListener extends AnimatorListenerAdapter {

    final NewMainFragment fragment;

    TipCardAnimDelayListener(NewMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Read when the animation ends, so animationStopped must be set before that moment to
        // break the loop.
        if (!fragment.animationStopped) {
            BackgroundThread.postDelayed(fragment.animationLoopTask, 1500);
        }
    }

}
