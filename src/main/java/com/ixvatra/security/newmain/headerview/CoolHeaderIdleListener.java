/*
 * Animator listener bound to a CoolNewMainHeaderView whose end callback has an empty body, so an
 * ending idle animation triggers no work here.
 */
package com.ixvatra.security.newmain.headerview;

import android.animation.Animator;

import com.ixvatra.security.newmain.SimpleAnimatorListener;

class CoolHeaderIdleListener extends SimpleAnimatorListener {
    final CoolNewMainHeaderView headerView;

    CoolHeaderIdleListener(CoolNewMainHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }
}
