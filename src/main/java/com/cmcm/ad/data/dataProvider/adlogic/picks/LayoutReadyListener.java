/*
 * Holds the shown PicksAdLogic. When run, it sets the reported flag on its entity if there is one,
 * then passes the third-party impression URL to AdReportLogger; a null entity skips only the flag.
 */
package com.cmcm.ad.data.dataProvider.adlogic.picks;

import com.cmcm.ad.data.modules.report.AdReportLogger;

/**
 * Runs in the background after a Picks ad is really shown: marks its entity reported and sends
 * the third-party impression (outside tracking: logged only).
 */
class LayoutReadyListener implements Runnable {
    private final PicksAdLogic ad;

    LayoutReadyListener(PicksAdLogic ad) {
        this.ad = ad;
    }

    @Override
    public void run() {
        if (ad.entity != null) {
            ad.entity.setReported(true);
        }
        AdReportLogger.report("LayoutReady", ad.getLogTag(), "thirdImp", "send", ad.getThirdImpUrl());
    }
}
