/*
 * Posted work reaching the card through its AdOperatorHandler's owner; a null callback means the
 * run does nothing.
 */
package com.ixvatra.security.newmain.resultpage.items;

/**
 * Redraws the list so that the ad card shows its replacement ad.
 */
class AdReloadRunnable implements Runnable {
    final AdOperatorHandler outer;

    AdReloadRunnable(AdOperatorHandler outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if (outer.owner.callback != null) {
            outer.owner.callback.onItemChanged();
        }
    }
}
