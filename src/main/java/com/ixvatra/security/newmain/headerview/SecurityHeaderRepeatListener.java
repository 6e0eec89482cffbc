/*
 * Counts finished runs of a security-header animation in a one-element array passed in by the
 * caller and, while fewer than three runs have ended, posts the header view's replay runnable on
 * its handler one second later.
 */
package com.ixvatra.security.newmain.headerview;

import android.animation.Animator;
import android.text.format.DateUtils;

import com.ixvatra.security.newmain.SimpleAnimatorListener;

class SecurityHeaderRepeatListener extends SimpleAnimatorListener {
    /**
     * Only the array reference is stored, so the caller holding the same array sees the count;
     * slot 0 holds the number of ended runs.
     */
    final int[] counter;
    final SecurityNewMainHeaderView headerView;

    SecurityHeaderRepeatListener(SecurityNewMainHeaderView headerView, int[] counter) {
        this.headerView = headerView;
        this.counter = counter;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The count climbs 0→1 and 1→2 and a replay is posted each time; at 2→3 no replay is
        // posted.
        this.counter[0]++;
        // Replay the animation after a second, three runs in total
        if (this.counter[0] < 3) {
            this.headerView.repeatHandler.postDelayed(this.headerView.repeatRunnable, DateUtils.SECOND_IN_MILLIS);
        }
    }
}
