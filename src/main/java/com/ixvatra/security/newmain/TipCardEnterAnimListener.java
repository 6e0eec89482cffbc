package com.ixvatra.security.newmain;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class TipCardEnterAnimListener extends AnimatorListenerAdapter {

    final NewMainMoreFunctionTipCardView view;

    TipCardEnterAnimListener(NewMainMoreFunctionTipCardView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.finishEnterAnim();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // A cancel is followed by onAnimationEnd, so finishEnterAnim runs there once whether the
        // entry completes or is cut short.
    }
}
