/*
 * Tells the list view to finish its animation when the animator ends; other animator events are
 * left to SimpleAnimatorListener.
 */
package com.ixvatra.security.newmain;

import android.animation.Animator;

class ListViewAnimEndListener extends SimpleAnimatorListener {

    final NewMainListView view;

    ListViewAnimEndListener(NewMainListView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator a) {
        view.finishAnimation();
    }

}
