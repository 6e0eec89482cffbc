/*
 * Holds what a click handler needs: the ad, its behavior type and extension, the view's context,
 * two flags and the view's own click action. AdClickData implements it.
 */
package com.cm.plugincluster.ad.adhandle;

import android.content.Context;

import com.cm.plugincluster.ad.IAd;

/**
 * Parameters of one ad click.
 */
public interface IClickHandlerData {
    IAd getAd();

    int getAdBehaviorType();

    String getAdExtension();

    Context getViewContext();

    boolean isNeedHandleClickOutter();

    boolean isForceShowDownLoadTip();

    IClickHandleInnerCallBack getClickHandleInnerCallBack();
}
