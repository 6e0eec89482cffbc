/*
 * One object serves as both arguments that ClickHandler.handleAdClick takes, so the report data
 * and the click data always describe the same ad. The position, behavior type and extension are
 * read from the IAd on each call rather than copied.
 */
package com.cmcm.ad.adhandlelogic;

import android.content.Context;

import com.cm.plugincluster.ad.IAd;
import com.cm.plugincluster.ad.adhandle.IBusinessRptData;
import com.cm.plugincluster.ad.adhandle.IClickHandleInnerCallBack;
import com.cm.plugincluster.ad.adhandle.IClickHandlerData;

import java.util.HashMap;
import java.util.Map;

/**
 * Report and click data of one ad shown in a view, as an ad view hands it to ClickHandler.
 */
public class AdClickData implements IBusinessRptData, IClickHandlerData {
    private final Context context;
    /**
     * Must not be null, because getPosId, getAdBehaviorType and getAdExtension call it directly
     * and would throw NullPointerException.
     */
    private final IAd ad;
    private final IClickHandleInnerCallBack innerCallBack;
    /**
     * Filled by setCommon; a repeated key overwrites the earlier value, and HashMap accepts a null
     * key.
     */
    private final Map<String, Object> common = new HashMap<>();

    public AdClickData(Context context, IAd ad, IClickHandleInnerCallBack innerCallBack) {
        this.context = context;
        this.ad = ad;
        this.innerCallBack = innerCallBack;
    }

    @Override
    public String getPosId() {
        return ad.getPosId();
    }

    /**
     * Both report flags are fixed to true for every ad.
     */
    @Override
    public boolean isNeedShowRpt() {
        return true;
    }

    @Override
    public boolean isNeedClickRpt() {
        return true;
    }

    @Override
    public void setCommon(String key, Object value) {
        common.put(key, value);
    }

    @Override
    public IAd getAd() {
        return ad;
    }

    @Override
    public int getAdBehaviorType() {
        return ad.getAdBehaviorType();
    }

    @Override
    public String getAdExtension() {
        return ad.getExtension();
    }

    @Override
    public Context getViewContext() {
        return context;
    }

    /**
     * Fixed for every ad: outer handling is on and the forced download tip is off.
     */
    @Override
    public boolean isNeedHandleClickOutter() {
        return true;
    }

    @Override
    public boolean isForceShowDownLoadTip() {
        return false;
    }

    /**
     * Returns the callback given to the constructor, or null if none was given.
     */
    @Override
    public IClickHandleInnerCallBack getClickHandleInnerCallBack() {
        return innerCallBack;
    }
}
