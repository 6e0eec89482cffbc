/*
 * ClickHandler.reportShow passes one report data object in this form.
 */
package com.cmcm.ad.adhandlelogic.base;

import com.cm.plugincluster.ad.adhandle.IBusinessRptData;

/**
 * Reports that an ad was shown.
 */
public interface IAdShowReport {
    void reportShow(IBusinessRptData businessData);
}
