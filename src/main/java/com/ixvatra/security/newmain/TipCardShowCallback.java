/*
 * When the show animation reports step 1, marks the card view as shown and no longer showing;
 * every other step leaves both flags untouched.
 */
package com.ixvatra.security.newmain;

import android.animation.Animator;

import com.ixvatra.security.util.AnimatorUtils;

/**
 * Setup state when card gets shown
 */
class TipCardShowCallback implements AnimatorUtils.AnimatorStepCallback {

    final NewMainMoreFunctionTipCardView view;

    TipCardShowCallback(NewMainMoreFunctionTipCardView view) {
        this.view = view;
    }

    @Override
    public void onAnimatorStep(Animator animator, int step) {
        if (step == 1) {
            view.shown = true;
            view.showing = false;
        }
    }
}
