/*
 * Ties the report data of one click to the callback handed to the host's handler, so the later
 * onAction is reported against that click.
 */
package com.cmcm.ad.adhandlelogic.impls;

import com.cm.plugincluster.ad.adhandle.IBusinessRptData;
import com.cm.plugincluster.ad.adhandle.IClickHandlerOutterCallBack;

/**
 * Reports the action the host's click handler took.
 */
class OuterClickCallback implements IClickHandlerOutterCallBack {
    private final AdClickHandler owner;
    private final IBusinessRptData businessData;

    OuterClickCallback(AdClickHandler owner, IBusinessRptData businessData) {
        this.owner = owner;
        this.businessData = businessData;
    }

    @Override
    public void onAction(int actionType) {
        // actionType passes through unchanged; for example, HostClickHandler sends the ad's
        // behavior type.
        owner.reportAdEvent(businessData, actionType);
    }
}
