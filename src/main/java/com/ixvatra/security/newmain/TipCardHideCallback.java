/*
 * When the hide animation reports step 1, marks the card view as neither shown nor hiding; every
 * other step leaves both flags untouched.
 */
package com.ixvatra.security.newmain;

import android.animation.Animator;

import com.ixvatra.security.util.AnimatorUtils;

/**
 * Setup state when card gets hidden
 */
class TipCardHideCallback implements AnimatorUtils.AnimatorStepCallback {

    final NewMainMoreFunctionTipCardView view;

    TipCardHideCallback(NewMainMoreFunctionTipCardView view) {
        this.view = view;
    }

    @Override
    public void onAnimatorStep(Animator animator, int step) {
        if (step == 1) {
            view.shown = false;
            view.hiding = false;
        }
    }
}
