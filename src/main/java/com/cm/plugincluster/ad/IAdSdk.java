/*
 * Declares the ad SDK's entry points, all keyed by a position id string. Setup methods hand the
 * SDK host-side objects that it calls back later: a stats reporter, a click handler and a position
 * config callback. Fetch and preload results come back through the listener types of the data
 * package. Ad views come back as IAdView.
 */
package com.cm.plugincluster.ad;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.cm.plugincluster.ad.adhandle.IClickHandlerOutter;
import com.cm.plugincluster.ad.data.IAdBgPreloadListener;
import com.cm.plugincluster.ad.data.IAdFetchListener;
import com.cm.plugincluster.ad.data.IAdPreloadListener;
import com.cm.plugincluster.ad.data.IAdSdkReporter;
import com.cm.plugincluster.ad.ordinary.IAdSdkPosCfgCallBack;
import com.cm.plugincluster.ad.ui.IAdResPrepareListener;
import com.cm.plugincluster.ad.ui.IAdView;
import com.cm.plugincluster.ad.ui.IAdViewStyle;
import com.cm.plugincluster.libplugin.mm.IMMAdListener;
import com.cm.plugincluster.libplugin.mm.IMMAdWorker;

import java.util.List;

/**
 * The ad SDK as the app reaches it through AdDelegate.getAdSdk().
 */
public interface IAdSdk {
    void initAdSdk(Context context, String mid);

    void initInfocReporter(IAdSdkReporter reporter);

    /**
     * The createAdView overloads start either from a show type or from an already fetched IAd.
     * Variants add a useCache flag or an IAdResPrepareListener, and all of them receive a
     * convertView.
     */
    IAdView createAdView(Context context, int showType, IAdViewStyle style, View convertView, boolean useCache);

    IAdView createAdView(Context context, int showType, IAdViewStyle style, View convertView);

    IAdView createAdView(Context context, IAd ad, IAdViewStyle style, View convertView, boolean useCache);

    IAdView createAdView(Context context, IAd ad, IAdViewStyle style, View convertView);

    IAdView createAdView(Context context, IAd ad, IAdViewStyle style, View convertView, IAdResPrepareListener listener);

    /**
     * fetchAd returns an IAd and also takes an IAdFetchListener. The Bundle overload passes extra
     * data with the same request.
     */
    IAd fetchAd(String posId, IAdFetchListener listener, boolean flag);

    IAd fetchAd(String posId, IAdFetchListener listener, boolean flag, Bundle bundle);

    /**
     * Asks for count ads of one position and returns them as a list, with the same listener and
     * flag as fetchAd.
     */
    List<IAd> fetchAdList(String posId, int count, IAdFetchListener listener, boolean flag);

    void startPreload(String posId, IAdPreloadListener listener);

    void startPreload(String posId, IAdPreloadListener listener, Bundle bundle);

    /**
     * Registers repeating background preloading for posId using a start and a period.
     * unRegistBgPreload removes it by the same position id.
     */
    void registBgPreload(String posId, long start, long period, IAdBgPreloadListener listener);

    void unRegistBgPreload(String posId);

    IMMAdWorker getAdWorker(ViewGroup container, IMMAdListener listener, int type);

    /**
     * Hands a list of IAd objects back to the SDK under posId.
     */
    void pushBackUnUsedAds(String posId, List<IAd> ads);

    /**
     * HostClickHandler is one implementation of the handler set here.
     */
    void initClickOutterHandler(IClickHandlerOutter handler);

    void setAdCfg(String posId, String cfg);

    void reportAdView(String posId, int action, int type, IAd ad);

    void reportAdActive(String posId);

    void clearAllLocalAdCache(String posId);

    void initAdPosCfgCallBack(IAdSdkPosCfgCallBack callBack);

    /**
     * Takes untyped arguments and returns an untyped result.
     */
    Object cmdCommon(Object... params);
}
