/*
 * Gives every IAd method a neutral default (null, 0, false or a stored field), so a source
 * overrides only what it has. Show reporting happens once per ad: sendReport checks isValidAd,
 * rebuilds adInfo from the overridable getters, sends it as cm_ad_show and records whether a view
 * was attached at that moment. onAdShow and onAdUnShow only track the current view, and subclasses
 * decide when to call sendReport and setState.
 */
package com.cmcm.ad.data.modules.base;

import android.view.View;

import com.cm.plugincluster.ad.IAd;
import com.cm.plugincluster.ad.data.vast.IAdVastModel;
import com.cm.plugincluster.common.interfaces.downloader.bean.DownloadAppInfo;
import com.cmcm.ad.data.modules.report.AdReportLogger;
import com.cmcm.ad.report.AdManager;

import java.util.List;

/**
 * Base of the ads of the own sources: show state and show report, click tracking, show type and
 * the defaults a source overrides.
 */
public abstract class BaseAd implements IAd {
    protected long createTime;
    protected String logTag;
    protected int channelId;
    protected String positionId;
    protected int failCount;
    protected String resourceUrl;
    protected String clickPkgUrl;
    protected View adView;
    /**
     * showReported blocks a second show report; realShowReported records whether a view was
     * attached when that report was sent.
     */
    protected boolean showReported;
    protected boolean realShowReported;
    /**
     * Null until the first sendReport, and rebuilt on every fillExtraInfo call.
     */
    protected AdInfo adInfo;
    /**
     * -1 means unset; any value of 0 or more given to setShowType wins, including 0.
     */
    private int showType = -1;
    /**
     * Written by setState and read only through getCommon("state").
     */
    private int state;

    @Override
    public String getPosId() {
        return positionId;
    }

    /**
     * 1 for the own (Picks) ads; 0 for others.
     */
    @Override
    public int getAdSourceType() {
        return isPicksAd() ? 1 : 0;
    }

    /**
     * The view type set by the caller, else the one the source gives.
     */
    @Override
    public int getShowType() {
        // Example: with nothing set this gives getShowTypeCode(), which is 0 here, and after
        // setShowType(7) it gives 7.
        return showType >= 0 ? showType : getShowTypeCode();
    }

    @Override
    public void setShowType(int showType) {
        this.showType = showType;
    }

    @Override public String getAdTitle() { return null; }
    @Override public String getAdDesc() { return null; }
    @Override public String getAdIconUrl() { return null; }
    @Override public String getAdCoverImageUrl() { return null; }
    @Override public List<String> getAdExtPics() { return null; }
    @Override public String getAdButtonText() { return null; }
    @Override public int getAdBehaviorType() { return 0; }
    @Override public String getPkg() { return null; }
    @Override public String getPkgUrl() { return null; }
    @Override public String getPkgSize() { return null; }
    @Override public String getExtension() { return null; }
    @Override public DownloadAppInfo getDownloadInfo() { return null; }
    @Override public boolean isExpired() { return false; }

    public void setDownloadInfo(DownloadAppInfo info) { }
    public IAdVastModel getVastModel() { return null; }
    public void setVastModel(IAdVastModel model) { }
    public String getAdResourceUrl(boolean getCover) { return resourceUrl; }
    public int getAdResourceType() { return 1; }
    public int getResType() { return 0; }
    public int getOriginalAdShowType() { return 0; }
    public int getLayoutType() { return 0; }
    public int getPriority() { return 0; }
    public boolean isTopPriority() { return false; }
    public boolean isPicksAd() { return false; }
    public boolean isAvailable() { return true; }
    /**
     * Only reads the flags and sends nothing: true asks whether the report went out with a view
     * attached, false whether it went out at all.
     */
    public boolean checkAndReportShow(boolean getCover) { return getCover ? realShowReported : showReported; }

    public int getDownloadTaskState() {
        // With the default null download info this gives 0; only the codes 1, 3, 5 and 6 are named
        // below, so any other state makes all four checks false.
        return getDownloadInfo() == null ? 0 : getDownloadInfo().getState();
    }

    public boolean isCompletedState() { return getDownloadTaskState() == 5; }
    public boolean isDownloadingState() { return getDownloadTaskState() == 1; }
    public boolean isInstallingState() { return getDownloadTaskState() == 3; }
    public boolean isPausedState() { return getDownloadTaskState() == 6; }

    /**
     * Hot and VAST ads are not kept in the cache.
     */
    public boolean isCacheable() {
        // Defaults to true until a source overrides isNotHotNotVast.
        return isNotHotNotVast();
    }

    /**
     * "state" gives the show state (2 once really shown).
     */
    public Object getCommon(String key) {
        // The int state is boxed as an Integer, and any other key gives null.
        return "state".equals(key) ? state : null;
    }

    /**
     * 1 with a URL: the resource for it; 4: the VAST model.
     */
    @Override
    public Object cmdCommon(Object... params) {
        // Only an Integer 1 or 4 matches, not a Long or a String. Command 1 returns its second
        // argument unchanged, and command 1 with no second argument gives null.
        if (params.length > 1 && Integer.valueOf(1).equals(params[0])) {
            return params[1];
        }
        if (params.length > 0 && Integer.valueOf(4).equals(params[0])) {
            return getVastModel();
        }
        return null;
    }

    @Override
    public String getLocalCachedResourcePath() {
        // With the default getAdResourceUrl this is just resourceUrl, which may be null.
        return getAdResourceUrl(false);
    }

    @Override
    public void onAdShow(View view) {
        adView = view;
    }

    @Override
    public void onAdUnShow() {
        adView = null;
    }

    @Override
    public void onAdClick(Object obj) {
        // Passes the click tracking URL to AdReportLogger on every click, even when it is null;
        // ads whose isNonVastType is false also run reportVastClick, which does nothing here.
        AdReportLogger.report("BaseAd", getLogTag(), "clickTracking", "send", getClickTrackingUrl());
        if (!isNonVastType()) {
            reportVastClick();
        }
    }

    protected void setState(int state) {
        this.state = state;
    }

    /**
     * Sends the show report once, for a valid ad.
     */
    protected void sendReport() {
        // Once a report has been sent, later calls do nothing even if a view is attached
        // afterwards, so realShowReported keeps its first value.
        if (showReported || !isValidAd()) {
            return;
        }
        fillExtraInfo();
        // adInfo is rebuilt just before sending, so the row reflects the getters at that moment.
        AdManager.getInstance().report("cm_ad_show", adInfo.toString());
        showReported = true;
        // Example: a report sent before onAdShow leaves realShowReported false for good, so
        // checkAndReportShow(true) stays false.
        realShowReported = adView != null;
    }

    protected void fillExtraInfo() {
        adInfo = new AdInfo();
        adInfo.put("posid", positionId);
        adInfo.put("title", getAdTitle());
        // A missing package or description is written as getEmptyValue(), an empty string by
        // default, while a null title becomes the text null.
        adInfo.put("pkg", getPkgName() == null ? getEmptyValue() : getPkgName());
        adInfo.put("des", getDes() == null ? getEmptyValue() : getDes());
        adInfo.put("res_type", getResourceType());
        adInfo.put("sug_type", getSuggestType());
        adInfo.put("deeplink_state", getDeepLinkState());
        adInfo.put("channel", channelId);
    }

    /**
     * Hooks a source overrides; with these defaults a plain BaseAd is a valid non-VAST ad with
     * null tracking URLs.
     */
    protected int getShowTypeCode() { return 0; }
    protected boolean isNonVastType() { return true; }
    protected boolean isNotHotNotVast() { return true; }
    protected String getPkgName() { return getPkg(); }
    protected String getDes() { return getAdDesc(); }
    protected int getResourceType() { return 0; }
    protected int getSuggestType() { return 0; }
    protected String getEmptyValue() { return ""; }
    protected String getThirdImpUrl() { return null; }
    protected String getClickTrackingUrl() { return null; }
    protected void reportVastClick() { }
    protected boolean isValidAd() { return true; }
    protected String getLogTag() { return logTag; }
    protected int getDeepLinkState() { return 0; }
}
