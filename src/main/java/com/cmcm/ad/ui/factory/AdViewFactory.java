package com.cmcm.ad.ui.factory;

import android.content.Context;
import android.view.View;

import com.cm.plugincluster.ad.IAd;
import com.cm.plugincluster.ad.ui.IAdResPrepareListener;
import com.cm.plugincluster.ad.ui.IAdView;
import com.cm.plugincluster.ad.ui.IAdViewStyle;

/**
 * Makes the ad view for a show type or an ad. The createAdView forms are the names the SDK calls.
 */
public interface AdViewFactory
{
    IAdView createViewByType(Context context, int type, IAdViewStyle style, View convertView, boolean useCache);

    IAdView createViewForAd(Context context, IAd ad, IAdViewStyle style, View convertView, boolean useCache);

    IAdView createPreparedViewForAd(Context context, IAd ad, IAdViewStyle style, IAdResPrepareListener listener);

    default IAdView createAdView(Context context, int type, IAdViewStyle style, View convertView, boolean useCache)
    {
        return createViewByType(context, type, style, convertView, useCache);
    }

    default IAdView createAdView(Context context, IAd ad, IAdViewStyle style, View convertView, boolean useCache)
    {
        return createViewForAd(context, ad, style, convertView, useCache);
    }

    default IAdView createAdView(Context context, IAd ad, IAdViewStyle style, IAdResPrepareListener listener)
    {
        return createPreparedViewForAd(context, ad, style, listener);
    }
}
