/*
 * Implements IClickHandlerOutter by opening the ad's package URL with ACTION_VIEW. The callback
 * hears the action only after startActivity returns, so a failed start reports nothing.
 */
package com.cmcm.ad.adhandlelogic;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cm.plugincluster.ad.IAd;
import com.cm.plugincluster.ad.adhandle.IBusinessRptData;
import com.cm.plugincluster.ad.adhandle.IClickHandlerData;
import com.cm.plugincluster.ad.adhandle.IClickHandlerOutter;
import com.cm.plugincluster.ad.adhandle.IClickHandlerOutterCallBack;

/**
 * The host's part of an ad click: opens the ad's package or landing URL, then tells the callback
 * the ad's behavior type as the action taken.
 */
public class HostClickHandler implements IClickHandlerOutter {
    /**
     * Any Context works here, because the intent adds FLAG_ACTIVITY_NEW_TASK.
     */
    private final Context context;

    public HostClickHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handleClick(IBusinessRptData rptData, IClickHandlerData data, IClickHandlerOutterCallBack callBack) {
        IAd ad = data.getAd();
        // A null ad or a null or empty URL ends the click silently: no activity starts and the
        // callback is not called.
        String url = ad == null ? null : ad.getPkgUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // If no installed app handles the URI, the ActivityNotFoundException is caught and the
        // callback is never called.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            // The action type sent is the ad's behavior type.
            callBack.onAction(data.getAdBehaviorType());
        } catch (ActivityNotFoundException e) {
            // no app opens this URL
        }
    }
}
