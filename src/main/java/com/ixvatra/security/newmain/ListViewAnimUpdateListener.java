/*
 * Feeds each animation frame's value into the list view; the animator must produce Float values,
 * or the cast throws ClassCastException.
 */
package com.ixvatra.security.newmain;

import android.animation.ValueAnimator;

class ListViewAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final NewMainListView view;

    ListViewAnimUpdateListener(NewMainListView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.applyAnimatedValue((Float) animation.getAnimatedValue());
    }
}
