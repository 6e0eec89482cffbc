package com.ixvatra.security.newmain;

import com.ixvatra.security.main.MainFeatureGate;

/**
 * Refreshes the fragment when the feature is enabled and refreshing is not blocked
 */
class DeferredRefreshTask implements Runnable {

    final NewMainController owner;

    DeferredRefreshTask(NewMainController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Both the gate and the block flag are read when the task runs, not when it is posted.
        if (MainFeatureGate.isEnabled() && !owner.fragment.isRefreshBlocked()) {
            owner.fragment.refresh();
        }
    }
}
