/*
 * Contract for writing show, click and other action reports of an ad display from its business
 * data; action reports also carry a ReportContext.
 */
package com.cmcm.ad.report.api;

import com.cm.plugincluster.ad.adhandle.IBusinessRptData;
import com.cmcm.ad.data.dataProvider.adlogic.stats.ReportContext;

/**
 * Show, click and action reports of an ad display.
 */
public interface IAdReporter {
    void reportShow(IBusinessRptData data);

    void reportClick(IBusinessRptData data);

    void reportAction(IBusinessRptData data, int actionType, ReportContext context);
}
