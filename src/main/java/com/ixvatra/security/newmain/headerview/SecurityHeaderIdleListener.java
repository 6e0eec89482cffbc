/*
 * Animator listener bound to a SecurityNewMainHeaderView whose end callback has an empty body, so
 * an ending idle animation triggers no work here.
 */
package com.ixvatra.security.newmain.headerview;

import android.animation.Animator;

import com.ixvatra.security.newmain.SimpleAnimatorListener;

class SecurityHeaderIdleListener extends SimpleAnimatorListener {
    final SecurityNewMainHeaderView headerView;

    SecurityHeaderIdleListener(SecurityNewMainHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }
}
