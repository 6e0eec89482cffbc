/*
 * Loads feed ads through the openadsdk and passes them on as ITTFeedAdBean lists. init checks and
 * stores the code id and context, settles reqCount and makes sure the SDK's shared TTAdManager
 * exists. loadAd then builds an AdSlot on first use and asks a new TTAdNative for feed ads,
 * converting and filtering the result before the listener sees it. The manager and the place id
 * are static, so all instances share them, and setPlaceId must be called before init for the
 * request-count lookup to use the right place.
 */
package com.cmcm.ad.toutiao;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.alterel.hpsharelib.base.util.HostHelper;
import com.alterel.pluginscommonlib.CloudConfig;
import com.alterel.pluginscommonlib.PluginLog;
import com.cm.plugincluster.libplugin.tt.ITTFeedAdBean;
import com.cm.plugincluster.libplugin.tt.ITTFeedAdLoader;
import com.cm.plugincluster.libplugin.tt.OnTTFeedAdListener;
import com.cmcm.ad.R;
import com.cmcm.ad.tt.bean.TTFeedAdBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TTFeedAdLoader implements ITTFeedAdLoader {

    private static TTAdManager adManager;
    private Context context;
    private String codeId;
    private AdSlot adSlot;
    private int reqCount;
    /**
     * Read by setReqCount during init; a later setPlaceId does not change a reqCount that is
     * already set.
     */
    private static String placeId;

    @Override
    public void init(Context context, String codeId, int reqCount) {
        synchronized (TTFeedAdLoader.class) {
            // A null context or empty code id leaves the instance unset, so loadAd later reports
            // error 10000.
            if (context != null && !TextUtils.isEmpty(codeId)) {
                this.codeId = codeId;
                this.context = context;
                setReqCount(reqCount);
                // Also catches a cloud value of 0 or below; for example, a non-opt place passed 0
                // ends up with 3 requests.
                if (this.reqCount <= 0) {
                    this.reqCount = 3;
                }
                initAdManager();
            }
        }
    }

    public static void setPlaceId(String id) {
        placeId = id;
    }


    private void setReqCount(int count) {
        PluginLog.log("WaterFallLoader", "setReqCnt tt mPlaceId = " + placeId);
        if (AdLoadOptHelper.isOptPlace(placeId)) {
            // For place id p the section is "load_ad_opt_section_p", and the cloud value, default
            // 1, replaces the caller's count entirely.
            String optSection = "load_ad_opt_section_" + placeId;
            PluginLog.log("WaterFallLoader", "setReqCnt tt optSection = " + optSection);
            reqCount = CloudConfig.getIntValue(1, optSection,
                    "load_ad_opt_tt_req_num_key",
                    1);
        } else {
            reqCount = count;
        }
    }

    @Override
    public void loadAd(final OnTTFeedAdListener listener) {
        if (context == null || adManager == null || TextUtils.isEmpty(codeId)) {
            if (listener != null) {
                listener.onError(10000, "mContext is null or mPosId is empty");
            }
            return;
        }
        // Built once and cached, so a later init with a new code id or count does not change the
        // slot.
        if (adSlot == null) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)//广告位id
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(690, 388)
                    .setAdCount(reqCount)
                    .build();
        }

        adManager.createAdNative(context).loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                PluginLog.log("WaterFallLoader", " onError code = " + code + " msg = " + message);
                if (listener != null) {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                PluginLog.log("WaterFallLoader", "onFeedAdLoad : ");
                if (listener != null) {
                    // convertAds never returns null, so the listener gets an empty list when the
                    // SDK passes null.
                    listener.onFeedAdLoad(convertAds(list));
                }
            }
        });
    }


    // wraps the SDK ads and drops those without cover image, show type or behavior type
    private List<ITTFeedAdBean> convertAds(List<TTFeedAd> ads) {
        List<ITTFeedAdBean> beans;
        if (ads == null) {
            beans = new ArrayList<>(1);
        } else {
            beans = new ArrayList<>(ads.size());
            for (TTFeedAd ad : ads) {
                beans.add(new TTFeedAdBean(ad));
            }
            // Removal runs as a second pass with the iterator; for example, three ads where one
            // has an empty cover URL yield two beans.
            Iterator<ITTFeedAdBean> iterator = beans.iterator();
            while (iterator.hasNext()) {
                ITTFeedAdBean next = iterator.next();
                if (isCoverMissing(next) || isShowTypeInvalid(next) || isBehaviorInvalid(next)) {
                    iterator.remove();
                }
            }
        }
        return beans;
    }

    private boolean isBehaviorInvalid(ITTFeedAdBean bean) {
        return bean == null || bean.getAdBehaviorType() == (-1314);
    }

    private boolean isShowTypeInvalid(ITTFeedAdBean bean) {
        return bean == null || bean.getDefaultAdShowType() == (-1314);
    }

    private boolean isCoverMissing(ITTFeedAdBean bean) {
        return bean == null || TextUtils.isEmpty(bean.getAdCoverImageUrl());
    }

    /**
     * 初始化 穿山甲 id
     */
    public static TTAdManager initAdManager() {
        // Initializes the SDK with the host application context, not the instance's context, and
        // only on the first call; later calls return the cached manager.
        if (adManager == null) {
            TTAdSdk.init(HostHelper.getAppContext(), new TTAdConfig.Builder()
                    .appId("YOUR_TT_APP_ID")
                    .useTextureView(false)
                    .appName(HostHelper.getAppContext().getString(R.string.tt_sdk_name))
                    .titleBarTheme(1)
                    .allowShowNotify(false) //是否允许sdk展示通知栏提示
                    .allowShowPageWhenScreenLock(false) //是否在锁屏场景支持展示广告落地页
                    .debug(false)
                    .directDownloadNetworkType(4, 3)
                    .supportMultiProcess(true)
                    .build());
            adManager = TTAdSdk.getAdManager();
        }
        return adManager;
    }

    public static TTAdManager getAdManager() {
        return adManager != null ? adManager : initAdManager();
    }
}
