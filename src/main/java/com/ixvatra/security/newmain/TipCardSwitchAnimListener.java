/*
 * Calls the card view's finishSwitchAnim whether the switch animation completes or is cancelled.
 * On a cancel it is reached twice: from onAnimationCancel, and again from the end callback the
 * framework sends after a cancel.
 */
package com.ixvatra.security.newmain;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class TipCardSwitchAnimListener extends AnimatorListenerAdapter {

    final NewMainMoreFunctionTipCardView view;

    TipCardSwitchAnimListener(NewMainMoreFunctionTipCardView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.finishSwitchAnim();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        onAnimationEnd(animation);
    }
}
