/*
 * Fetch listener for one AdItem: a non-null ad is stored on the card, logged as a stat row and
 * announced through the card's callback when one is set.
 */
package com.ixvatra.security.newmain.resultpage.items;

import com.cm.plugincluster.ad.IAd;
import com.cm.plugincluster.ad.data.IAdFetchListener;
import com.cmcm.ad.data.error.AdError;
import com.ixvatra.security.newmain.stat.StatReportBuilder;

/**
 * An ad that the SDK delivers later: the card takes it and the list is redrawn. A failed fetch
 * keeps the card's current ad.
 */
class AdLoadListener implements IAdFetchListener {
    final AdItem owner;

    AdLoadListener(AdItem owner) {
        this.owner = owner;
    }

    @Override
    public void onAdFetchSuccess(IAd ad) {
        if (ad == null) {
            return;
        }
        owner.ad = ad;
        // Action 2 (got), one show and the card's position; this runs before the callback check,
        // so the row is sent even without a callback.
        new StatReportBuilder().setAction((byte) 2).setSourceType(ad.getAdSourceType()).setShowTimes(1)
                .setPosition(owner.position).report();
        if (owner.callback != null) {
            owner.callback.onItemChanged();
        }
    }

    @Override
    public void onAdFetchFail(AdError error) {
    }
}
