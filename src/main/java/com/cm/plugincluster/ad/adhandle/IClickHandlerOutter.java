/*
 * Receives the report data and the click data. HostClickHandler implements it and reports the
 * action it took through the callback.
 */
package com.cm.plugincluster.ad.adhandle;

/**
 * The host's click action (landing page or download), which tells the callback what it did.
 */
public interface IClickHandlerOutter {
    void handleClick(IBusinessRptData rptData, IClickHandlerData data, IClickHandlerOutterCallBack callBack);
}
