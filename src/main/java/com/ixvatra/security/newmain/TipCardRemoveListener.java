/*
 * Once the removal animation ends, hides and empties the fragment's tip card container and drops
 * the tipCardView reference, so checks such as those in TipsCardCallback then see no card.
 */
package com.ixvatra.security.newmain;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Clears the tip card when the animation finishes
 */
class TipCardRemoveListener extends AnimatorListenerAdapter {

    final NewMainFragment fragment;

    TipCardRemoveListener(NewMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.tipCardContainer.setVisibility(View.GONE);
        fragment.tipCardContainer.removeAllViews();
        fragment.tipCardView = null;
    }
}
