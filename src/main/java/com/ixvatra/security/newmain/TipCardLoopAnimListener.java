/*
 * Replays the card view's loop animator after each run until loopCount reaches 5, which gives five
 * runs in all when the count starts at 0.
 */
package com.ixvatra.security.newmain;

import android.animation.Animator;

class TipCardLoopAnimListener implements Animator.AnimatorListener {

    final NewMainMoreFunctionTipCardView view;

    TipCardLoopAnimListener(NewMainMoreFunctionTipCardView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        view.loopCount++;
        // A cancel also reaches onAnimationEnd, so it counts as a run and restarts the animator;
        // setting loopAnimator to null stops the loop.
        if (view.loopCount < 5 && view.loopAnimator != null) {
            view.loopAnimator.start();
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
