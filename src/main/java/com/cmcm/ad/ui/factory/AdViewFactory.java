/*
 * Contract for making ad views: by show type or by ad, with a convertView to reuse and a cache
 * flag, or by ad with a listener for resource preparation.
 */
package com.cmcm.ad.ui.factory;

import android.content.Context;
import android.view.View;

import com.cm.plugincluster.ad.IAd;
import com.cm.plugincluster.ad.ui.IAdResPrepareListener;
import com.cm.plugincluster.ad.ui.IAdView;
import com.cm.plugincluster.ad.ui.IAdViewStyle;

/**
 * Makes the ad view for a show type or an ad.
 */
public interface AdViewFactory {
    IAdView createAdView(Context context, int type, IAdViewStyle style, View convertView, boolean useCache);

    IAdView createAdView(Context context, IAd ad, IAdViewStyle style, View convertView, boolean useCache);

    IAdView createAdView(Context context, IAd ad, IAdViewStyle style, IAdResPrepareListener listener);
}
