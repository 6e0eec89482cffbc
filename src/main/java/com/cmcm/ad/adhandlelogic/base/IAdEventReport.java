/*
 * OuterClickCallback sends the host's action type with this same form, through
 * AdClickHandler.reportAdEvent.
 */
package com.cmcm.ad.adhandlelogic.base;

import com.cm.plugincluster.ad.adhandle.IBusinessRptData;

/**
 * Reports what a click led to.
 */
public interface IAdEventReport {
    void reportAdEvent(IBusinessRptData businessData, int actionType);
}
