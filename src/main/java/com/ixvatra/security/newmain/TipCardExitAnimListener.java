/*
 * Calls the card view's finishExitAnim whether the exit animation completes or is cancelled. On a
 * cancel it is reached twice: from onAnimationCancel, and again from the end callback the
 * framework sends after a cancel.
 */
package com.ixvatra.security.newmain;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class TipCardExitAnimListener extends AnimatorListenerAdapter {

    final NewMainMoreFunctionTipCardView view;

    TipCardExitAnimListener(NewMainMoreFunctionTipCardView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.finishExitAnim();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        onAnimationEnd(animation);
    }
}
