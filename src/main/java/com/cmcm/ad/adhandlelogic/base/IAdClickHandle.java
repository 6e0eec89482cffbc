/*
 * Takes the report data and the click data of one click; ClickHandler passes the same pair on to
 * AdClickHandler.
 */
package com.cmcm.ad.adhandlelogic.base;

import com.cm.plugincluster.ad.adhandle.IBusinessRptData;
import com.cm.plugincluster.ad.adhandle.IClickHandlerData;

/**
 * Handles a click on an ad.
 */
public interface IAdClickHandle {
    void handleAdClick(IBusinessRptData businessData, IClickHandlerData data);
}
