/*
 * Routes ad requests from the host to DataManager, the ad view factory and the reporters, through
 * a single shared instance. Fetch and preload calls first check OEMFeatureManager.isAdEnabled();
 * when ads are disabled, fetch and preload listeners get an AdError.DISABLED failure at once.
 * initAdSdk must run first to set up DataManager, and initInternal then enables the direct data
 * path. Until initInternal has run, most requests for a non-empty posId are wrapped in the
 * package's Runnable tasks and posted to a main-looper Handler for 1600 ms later. Positions the MM
 * manager supports are answered with an MmAdData instead of going to DataManager.
 */
package com.cmcm.ad;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alterel.pluginscommonlib.oeam.OEMFeatureManager;
import com.cm.plugincluster.ad.IAd;
import com.cm.plugincluster.ad.IAdSdk;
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
import com.cm.plugincluster.libplugin.mm.IMMAdManager;
import com.cm.plugincluster.libplugin.mm.IMMAdWorker;
import com.cmcm.ad.adhandlelogic.ClickHandler;
import com.cmcm.ad.common.log.AdLog;
import com.cmcm.ad.data.DataManager;
import com.cmcm.ad.data.dataProvider.adlogic.DelReasonClickListener;
import com.cmcm.ad.data.dataProvider.adlogic.mm.MmAdData;
import com.cmcm.ad.data.error.AdError;
import com.cmcm.ad.poscfg.AdPosCfgManager;
import com.cmcm.ad.report.AdManager;
import com.cmcm.ad.toutiao.TTFeedAdLoader;
import com.cmcm.ad.toutiao.ToutiaoSupport;
import com.cmcm.ad.ui.bitmapcache.ImageCacheManager;
import com.cmcm.ad.ui.factory.AdViewFactory;
import com.cmcm.ad.ui.factory.AdViewFactoryImpl;

import java.util.List;

public class AdSdkImpl implements IAdSdk {
    /**
     * Volatile, so the double-checked lock in getInstance never hands out a reference to a
     * half-built object.
     */
    private static volatile AdSdkImpl instance;
    /**
     * Set only by the first initAdSdk call; getAdWorker passes it on, so it is still null there
     * before that call.
     */
    Context context;
    DataManager dataManager = DataManager.getInstance();
    /**
     * Read by the deferred fetch tasks when they finally run, to decide whether their request can
     * be forwarded.
     */
    boolean internalInitialized;
    private AdViewFactory viewFactory = AdViewFactoryImpl.getInstance();
    /**
     * Stays null until initInfocReporter runs; reportAdView and reportAdActive do nothing while it
     * is null.
     */
    private AdManager adManager;
    /**
     * Bound to the main looper, so every deferred task runs on the main thread, whatever thread
     * queued it.
     */
    private Handler handler = null;
    private boolean initialized;
    private ClickHandler clickHandler;

    /**
     * Only the first caller that finds the instance null inside the lock creates it; every later
     * call returns that same object.
     */
    public static AdSdkImpl getInstance() {
        if (instance == null) {
            synchronized (AdSdkImpl.class) {
                if (instance == null) {
                    instance = new AdSdkImpl();
                }
            }
        }
        return instance;
    }

    private AdSdkImpl() {
        this.handler = new Handler(Looper.getMainLooper());
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * Runs once: later calls are ignored even with a different context or mid, because initialized
     * stays true. The image cache receives the context before DataManager is initialised.
     */
    @Override
    public synchronized void initAdSdk(Context context, String mid) {
        if (!this.initialized) {
            this.context = context;
            ImageCacheManager.setContext(context);
            AdLog.debug("AdSDK", "init adsdk:" + mid);
            this.dataManager.init(context, mid);
            this.initialized = true;
        }
    }

    /**
     * Runs once. After it, the fetch and preload methods call DataManager directly instead of
     * posting delayed tasks.
     */
    public synchronized void initInternal(String channelId) {
        if (!this.internalInitialized) {
            this.dataManager.initInternal(channelId);
            this.internalInitialized = true;
        }
    }

    public boolean isInternalInitialized() {
        return this.internalInitialized;
    }

    /**
     * Each call replaces the reporter on the AdManager singleton. Before the first call, view and
     * active reports are skipped.
     */
    @Override
    public void initInfocReporter(IAdSdkReporter iAdSdkReporter) {
        this.adManager = AdManager.getInstance();
        this.adManager.setReporter(iAdSdkReporter);
    }

    @Override
    public IAdView createAdView(Context context, int showType, IAdViewStyle iAdViewStyle, View view, boolean useCache) {
        return this.viewFactory.createAdView(context, showType, iAdViewStyle, view, useCache);
    }

    /**
     * The overloads without useCache pass false to the factory.
     */
    @Override
    public IAdView createAdView(Context context, int showType, IAdViewStyle iAdViewStyle, View view) {
        return this.viewFactory.createAdView(context, showType, iAdViewStyle, view, false);
    }

    @Override
    public IAdView createAdView(Context context, IAd iAd, IAdViewStyle iAdViewStyle, View view, boolean useCache) {
        return this.viewFactory.createAdView(context, iAd, iAdViewStyle, view, useCache);
    }

    @Override
    public IAdView createAdView(Context context, IAd iAd, IAdViewStyle iAdViewStyle, View view) {
        return this.viewFactory.createAdView(context, iAd, iAdViewStyle, view, false);
    }

    /**
     * The view argument is not forwarded here; the factory receives the resource-prepare listener
     * instead and is given no useCache flag.
     */
    @Override
    public IAdView createAdView(Context context, IAd iAd, IAdViewStyle iAdViewStyle, View view, IAdResPrepareListener iAdResPrepareListener) {
        return this.viewFactory.createAdView(context, iAd, iAdViewStyle, iAdResPrepareListener);
    }

    /**
     * Works in three ways: an MM-supported posId returns an MmAdData at once. A non-empty posId
     * before initInternal returns null, and FetchAdTask retries 1600 ms later. Anything else is
     * fetched from DataManager. Example: posId "p" with ads enabled, no MM support and no internal
     * init returns null now, so a result can only arrive through the listener.
     */
    @Override
    public IAd fetchAd(String posId, IAdFetchListener iAdFetchListener, boolean flag) {
        IAd iAd = null;
        if (OEMFeatureManager.isAdEnabled()) {
            AdLog.debug("AdSDK", "fetchAd posid:" + posId);
            IMMAdManager manager = DelReasonClickListener.getMMAdManager();
            if (manager != null && manager.isSupportMMSdk(posId)) {
                // On this path the listener is not used at all.
                iAd = new MmAdData(posId, manager.getMiIdByPosId(posId));
            } else if (!"".equals(posId) && !this.internalInitialized) {
                // Not initialized yet: retry later on the main thread
                this.handler.postDelayed(new FetchAdTask(this, posId, iAdFetchListener, flag), 1600L);
            } else {
                // An empty posId also lands here, even before internal init.
                iAd = this.dataManager.fetchAd(posId, iAdFetchListener, flag, null);
            }
        } else {
            // With ads disabled, the listener hears about the failure before this method returns
            // null.
            notifyFetchFail(iAdFetchListener, AdError.DISABLED);
        }
        return iAd;
    }

    /**
     * Same as the three-argument fetchAd, but the MM path also needs the bundle to allow it, and a
     * deferred request keeps the bundle for the retry.
     */
    @Override
    public IAd fetchAd(String posId, IAdFetchListener iAdFetchListener, boolean flag, Bundle bundle) {
        IAd iAd = null;
        if (OEMFeatureManager.isAdEnabled()) {
            AdLog.debug("AdSDK", "fetchAd posid:" + posId);
            IMMAdManager manager = DelReasonClickListener.getMMAdManager();
            // A missing key reads as true, so only an explicit false keeps a supported posId away
            // from the MM path.
            boolean supportMMAd = bundle.getBoolean("is_support_mm_ad", true);
            if (manager != null && manager.isSupportMMSdk(posId) && supportMMAd) {
                iAd = new MmAdData(posId, manager.getMiIdByPosId(posId));
            } else if (!"".equals(posId) && !this.internalInitialized) {
                this.handler.postDelayed(new FetchAdWithBundleTask(this, posId, iAdFetchListener, flag, bundle), 1600L);
            } else {
                iAd = this.dataManager.fetchAd(posId, iAdFetchListener, flag, bundle);
            }
        } else {
            notifyFetchFail(iAdFetchListener, AdError.DISABLED);
        }
        return iAd;
    }

    /**
     * Has no MM path. Example: posId "" always goes straight to DataManager, while posId "p"
     * before internal init returns null and FetchAdListTask runs 1600 ms later.
     */
    @Override
    public List<IAd> fetchAdList(String posId, int count, IAdFetchListener iAdFetchListener, boolean flag) {
        if (OEMFeatureManager.isAdEnabled()) {
            AdLog.debug("AdSDK", "fetchAdList posid:" + posId);
            if ("".equals(posId) || this.internalInitialized) {
                return this.dataManager.fetchAdList(posId, count, iAdFetchListener, flag);
            }
            this.handler.postDelayed(new FetchAdListTask(this, posId, count, iAdFetchListener, flag), 1600L);
            return null;
        }
        notifyFetchFail(iAdFetchListener, AdError.DISABLED);
        return null;
    }

    /**
     * Like fetchAd, an empty posId is passed straight to DataManager even before internal init.
     */
    @Override
    public void startPreload(String posId, IAdPreloadListener iAdPreloadListener) {
        if (OEMFeatureManager.isAdEnabled()) {
            if ("".equals(posId) || this.internalInitialized) {
                AdLog.debug("AdSDK", "startPreload posid:" + posId);
                this.dataManager.startPreload(posId, iAdPreloadListener);
            } else {
                this.handler.postDelayed(new PreloadTask(this, posId, iAdPreloadListener), 1600L);
            }
        } else {
            notifyPreloadFail(iAdPreloadListener, AdError.DISABLED);
        }
    }

    /**
     * Unlike the two-argument version, this defers whenever internal init is not done, even for an
     * empty posId.
     */
    @Override
    public void startPreload(String posId, IAdPreloadListener iAdPreloadListener, Bundle bundle) {
        if (OEMFeatureManager.isAdEnabled()) {
            if (this.internalInitialized) {
                AdLog.debug("AdSDK", "startPreload posid:" + posId);
                this.dataManager.startPreload(posId, iAdPreloadListener, bundle);
                return;
            }
            this.handler.postDelayed(new PreloadWithBundleTask(this, posId, iAdPreloadListener, bundle), 1600L);
            return;
        }
        notifyPreloadFail(iAdPreloadListener, AdError.DISABLED);
    }

    /**
     * With ads disabled, nothing is registered and no listener call is made.
     */
    @Override
    public void registBgPreload(String posId, long start, long period, IAdBgPreloadListener iAdBgPreloadListener) {
        if (OEMFeatureManager.isAdEnabled()) {
            if (this.internalInitialized) {
                this.dataManager.registBgPreload(posId, start, period, iAdBgPreloadListener);
            } else {
                this.handler.postDelayed(new BgPreloadTask(this, posId, start, period, iAdBgPreloadListener), 1600L);
            }
        }
    }

    @Override
    public void unRegistBgPreload(String posId) {
        this.dataManager.unRegistBgPreload(posId);
    }

    /**
     * Returns null when no MM manager is available. Otherwise the caller's listener is wrapped in
     * an MMAdListenerWrapper tied to this instance, and the worker is created with the context
     * saved by initAdSdk.
     */
    @Override
    public IMMAdWorker getAdWorker(ViewGroup container, IMMAdListener iMMAdListener, int type) {
        IMMAdManager manager = DelReasonClickListener.getMMAdManager();
        return manager == null ? null : manager.getAdWorker(this.context, container, new MMAdListenerWrapper(this, iMMAdListener), type);
    }

    @Override
    public void pushBackUnUsedAds(String posId, List<IAd> ads) {
        this.dataManager.pushBackUnUsedAds(posId, ads);
    }

    @Override
    public void initClickOutterHandler(IClickHandlerOutter iClickHandlerOutter) {
        this.clickHandler = ClickHandler.getInstance();
        this.clickHandler.setOutterHandler(iClickHandlerOutter);
    }

    @Override
    public void setAdCfg(String posId, String cfg) {
        this.dataManager.setAdCfg(posId, cfg);
    }

    /**
     * Type 1 is reported as an activation through reportAdActive instead of a view. Example: type
     * 1 calls reportActive(posId), while type 2 calls reportView(posId, 0, action, 2, iAd).
     * Nothing is sent before initInfocReporter.
     */
    @Override
    public void reportAdView(String posId, int action, int type, IAd iAd) {
        if (this.adManager != null) {
            if (type == 1) {
                reportAdActive(posId);
            } else {
                this.adManager.getViewReporter().reportView(posId, 0, action, type, iAd);
            }
        }
    }

    @Override
    public void reportAdActive(String posId) {
        if (this.adManager != null) {
            this.adManager.getActiveReporter().reportActive(posId);
        }
    }

    @Override
    public void clearAllLocalAdCache(String posId) {
        this.dataManager.clearAllLocalAdCache(posId);
    }

    @Override
    public void initAdPosCfgCallBack(IAdSdkPosCfgCallBack iAdSdkPosCfgCallBack) {
        AdPosCfgManager.getInstance().setCallBack(iAdSdkPosCfgCallBack);
    }

    /**
     * Examples: {1, "p"} returns DataManager's ad count for "p". {2} and {2, 5} return null
     * without clearing anything. {"1", "p"} returns null because the first element is not an
     * Integer. Commands 2 and 9 also return null when they succeed.
     */
    @Override
    public Object cmdCommon(Object... params) {
        // params[0] holds the command code. 1 returns the ad count for posid params[1], 2 clears
        // that posid's ads, and 9 inits the Toutiao loader if enabled. Every other code, and any
        // malformed argument, returns null.
        if (params == null || params.length == 0) {
            return null;
        }
        if (params[0] == null || !(params[0] instanceof Integer)) {
            return null;
        }
        int cmd = (Integer) params[0];
        if (cmd == 1) {
            if (params.length < 2) {
                return null;
            }
            if (params[1] == null || !(params[1] instanceof String)) {
                return null;
            }
            return this.dataManager.getAdCount((String) params[1]);
        } else if (cmd == 2) {
            if (params.length < 2) {
                return null;
            }
            if (params[1] != null && (params[1] instanceof String)) {
                this.dataManager.clearAds((String) params[1], null);
            }
        } else if (cmd == 9 && ToutiaoSupport.isEnabled()) {
            TTFeedAdLoader.initAdManager();
        }
        return null;
    }

    /**
     * Skips the report when source or event is null or empty. It reads the AdManager singleton
     * directly, so it does not need initInfocReporter to have set the adManager field.
     */
    final void reportEvent(String source, String event, String extra, int code) {
        if (!TextUtils.isEmpty(source) && !TextUtils.isEmpty(event)) {
            AdManager.getInstance().getEventReporter().report(source, event, extra, code);
        }
    }

    /**
     * A null listener is tolerated; the code is wrapped in a new AdError.
     */
    private void notifyFetchFail(IAdFetchListener iAdFetchListener, int code) {
        if (iAdFetchListener != null) {
            iAdFetchListener.onAdFetchFail(new AdError(code));
        }
    }

    /**
     * Behaves like notifyFetchFail, for preload listeners.
     */
    private void notifyPreloadFail(IAdPreloadListener iAdPreloadListener, int code) {
        if (iAdPreloadListener != null) {
            iAdPreloadListener.onAdPreloadFail(new AdError(code));
        }
    }
}
