/*
 * Maps show and click to fixed action codes and any other action to the caller's code, and builds
 * one cm_ad_behavior row through AdManager.
 */
package com.cmcm.ad.report.impl;

import com.cm.plugincluster.ad.adhandle.IBusinessRptData;
import com.cmcm.ad.data.dataProvider.adlogic.stats.ReportContext;
import com.cmcm.ad.report.AdManager;
import com.cmcm.ad.report.api.IAdReporter;

/**
 * Writes the behaviour rows of an ad display (action 1 show, 2 click, else the host's action).
 */
public class AdReporter implements IAdReporter {
    @Override
    public void reportShow(IBusinessRptData data) {
        report(data, 1, "");
    }

    @Override
    public void reportClick(IBusinessRptData data) {
        report(data, 2, "");
    }

    @Override
    public void reportAction(IBusinessRptData data, int actionType, ReportContext context) {
        // Adds the context's time: action 5 at time 1200 on posid 7 gives
        // posid=7&action=5&time=1200. A null context throws here.
        report(data, actionType, "&time=" + context.getTime());
    }

    private void report(IBusinessRptData data, int action, String extra) {
        AdManager.getInstance().report("cm_ad_behavior", "posid=" + data.getPosId() + "&action=" + action + extra);
    }
}
