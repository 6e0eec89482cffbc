/*
 * OuterClickCallback implements this and forwards actionType to AdClickHandler's event report.
 */
package com.cm.plugincluster.ad.adhandle;

/**
 * Told by the host which action a click led to.
 */
public interface IClickHandlerOutterCallBack {
    void onAction(int actionType);
}
