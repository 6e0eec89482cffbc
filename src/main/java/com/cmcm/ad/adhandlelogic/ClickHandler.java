/*
 * An eager singleton that owns one AdClickHandler for the process. setOutterHandler installs the
 * host's handler on it, and clicks and show reports are passed straight through to it.
 */
package com.cmcm.ad.adhandlelogic;

import com.cm.plugincluster.ad.adhandle.IBusinessRptData;
import com.cm.plugincluster.ad.adhandle.IClickHandlerData;
import com.cm.plugincluster.ad.adhandle.IClickHandlerOutter;
import com.cmcm.ad.adhandlelogic.impls.AdClickHandler;

/**
 * Facade the ad views call for clicks and show reports; owns the AdClickHandler.
 */
public class ClickHandler {
    private static final ClickHandler INSTANCE = new ClickHandler();
    /**
     * Shared by every caller, so an outer handler set once applies to all later clicks.
     */
    private final AdClickHandler handler = new AdClickHandler();

    public static ClickHandler getInstance() {
        return INSTANCE;
    }

    public void setOutterHandler(IClickHandlerOutter outterHandler) {
        handler.setOuterClickHandler(outterHandler);
    }

    /**
     * The two arguments can be the same AdClickData object.
     */
    public void handleAdClick(IBusinessRptData businessData, IClickHandlerData data) {
        handler.handleAdClick(businessData, data);
    }

    public void reportShow(IBusinessRptData businessData) {
        handler.reportShow(businessData);
    }
}
