/*
 * Keeps the click's data and report data until the user answers. onOk resumes the click in
 * AdClickHandler.handleClickFlow. onCancel does nothing, so neither a report nor an action
 * follows.
 */
package com.cmcm.ad.adhandlelogic.impls;

import com.cm.plugincluster.ad.adhandle.IBusinessRptData;
import com.cm.plugincluster.ad.adhandle.IClickHandlerData;

/**
 * Download prompt: OK goes on with the click as AdClickHandler's own flow does, Cancel drops it.
 */
class DownloadDialogCallback implements AdDialogCallback {
    private final AdClickHandler owner;
    private final IClickHandlerData data;
    private final IBusinessRptData businessData;

    DownloadDialogCallback(AdClickHandler owner, IClickHandlerData data, IBusinessRptData businessData) {
        this.owner = owner;
        this.data = data;
        this.businessData = businessData;
    }

    @Override
    public void onOk() {
        // The argument order is click data first, the reverse of handleAdClick.
        owner.handleClickFlow(data, businessData);
    }

    @Override
    public void onCancel() {
    }
}
