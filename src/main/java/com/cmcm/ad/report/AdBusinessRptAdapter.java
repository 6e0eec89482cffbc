/*
 * Turns market-page clicks and install results into rows of the cm_ad_business table through
 * AdManager; each row names the position and an action.
 */
package com.cmcm.ad.report;

import com.cm.plugincluster.ad.adhandle.IAdBusinessRptAdapter;
import com.cm.plugincluster.ad.adhandle.IBusinessRptData;

/**
 * Business report rows of ad clicks outside the ad views: Picks clicks on the market page and the
 * MIUI shop's install results (cmdCommon 1 download started, 2 installed).
 */
public class AdBusinessRptAdapter implements IAdBusinessRptAdapter {
    @Override
    public void reportPicksClick(String posId, Object ad, Object extra) {
        // Only the position reaches the row; the ad and the extra are not read.
        AdManager.getInstance().report("cm_ad_business", "posid=" + posId + "&action=click");
    }

    @Override
    public void reportPicksDetailClick(String posId, Object ad, Object extra) {
        AdManager.getInstance().report("cm_ad_business", "posid=" + posId + "&action=detail_click");
    }

    @Override
    public Object cmdCommon(Object... params) {
        // params[0] is the result code and params[1] the report data; any other shape writes
        // nothing. Example: (2, data with posid 100) writes posid=100&action=miui_2.
        if (params.length > 1 && params[1] instanceof IBusinessRptData) {
            AdManager.getInstance().report("cm_ad_business", "posid=" + ((IBusinessRptData) params[1]).getPosId()
                    + "&action=miui_" + params[0]);
        }
        return null;
    }
}
