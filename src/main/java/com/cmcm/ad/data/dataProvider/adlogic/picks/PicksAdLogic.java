/*
 * Adapts one PicksAdEntity to the BaseAd interface so the ad logic layer can treat it like any
 * other ad. Most getters read straight from the entity and fall back to an empty value, zero or
 * the base class when the entity is null. VAST show types take their title, description and click
 * target from the attached VAST model instead of the entity. LBS ads run their text through the
 * region template resolver. Download state is read once at construction, and each display runs a
 * ShowTracker from onAdShow until onAdUnShow.
 */
package com.cmcm.ad.data.dataProvider.adlogic.picks;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.alterel.hpsharelib.recommendapps.CloudConfigDataGetter;
import com.alterel.pluginscommonlib.AppContextHolder;
import com.cm.plugincluster.ad.data.vast.IAdVastModel;
import com.cm.plugincluster.common.interfaces.downloader.bean.DownloadAppInfo;
import com.cm.plugincluster.common.interfaces.downloader.bean.DownloadState;
import com.cm.plugincluster.spec.CommanderManager;
import com.cmcm.ad.AdSdkImpl;
import com.cmcm.ad.data.dataProvider.adlogic.adentity.PicksAdEntity;
import com.cmcm.ad.data.dataProvider.adlogic.location.LbsRegionHelper;
import com.cmcm.ad.data.dataProvider.adlogic.util.ShowTypeUtils;
import com.cmcm.ad.data.dataProviderCoordinator.juhe.core.AdLoadCallback;
import com.cmcm.ad.data.dataProviderCoordinator.juhe.core.ShowTracker;
import com.cmcm.ad.data.modules.base.BaseAd;
import com.cmcm.ad.data.modules.report.AdReportLogger;
import com.cmcm.ad.data.vast.AdVastModel;
import com.cmcm.ad.data.vast.VastAgent;
import com.alterel.base.util.concurrent.BackgroundThread;

import java.util.List;

/**
 * 对接口和数据模块的一层轻封装，一个Item一个对象
 * <p>
 * 方法只做数据模块和接口模块到业务逻辑的一层转换
 */
public class PicksAdLogic extends BaseAd implements ShowTracker.Listener {

    /**
     * Backing data for every getter; it is public and may be null, which is why most methods guard
     * on it.
     */
    public PicksAdEntity entity = null;
    /**
     * A new tracker is created on each onAdShow, so only the latest display is stopped by
     * onAdUnShow.
     */
    private ShowTracker showTracker;
    private Context context = null;
    private AdLoadCallback callback = null;
    /**
     * Built lazily on the first non-VAST call to getAdBehaviorType and reused after that.
     */
    private SparseArray<Integer> behaviorTypeMap;

    public PicksAdLogic(
            PicksAdEntity adEntity,
            String logTag, String positionId, Context context, AdLoadCallback callback,
            int channelId) {
        // createTime is the start of the cache window that isExpired measures against.
        createTime = System.currentTimeMillis();
        entity = adEntity;
        this.logTag = logTag;
        this.context = context;
        this.callback = callback;
        this.channelId = channelId;
        this.positionId = positionId;
        failCount = 0;
        behaviorTypeMap = null;
        // Must run after entity is assigned, because it reads the package name and URL from the
        // entity.
        initDownloadState();
    }

    @Override
    public String getAdTitle() {
        String strTitle = "";
        // Precedence is a VAST model if one is present, then the LBS region template, then the
        // plain entity title. A VAST show type with no model yet falls through to the entity.
        if (null == entity) {

        } else if (ShowTypeUtils.isVastShowType(getOriginalAdShowType()) && getVastModel() != null) {
            strTitle = getVastModel().getAdTitle();

        } else if(entity.isLbsType()){
            strTitle = LbsRegionHelper.resolveRegionTemplate(entity.getTitle());
        }else {
            strTitle = entity.getTitle();
        }
        return strTitle;
    }

    @Override
    public String getAdCoverImageUrl() {
        String coverUrl = "";
        if (null == entity) {

        } else {
            // Icon-cover show types reuse the icon (the entity's pic URL) as the cover, so
            // getAdResourceType also sees the icon when checking for a gif.
            if (ShowTypeUtils.isIconCoverShowType(entity.getShowType())) {
                coverUrl = getAdIconUrl();
            } else {
                coverUrl = entity.getCoverUrl();
            }
        }
        return coverUrl;
    }

    @Override
    public String getAdIconUrl() {
        String strIcon = "";
        if (null == entity) {

        } else {
            strIcon = entity.getPicUrl();
        }
        return strIcon;
    }

    @Override
    public String getAdDesc() /* 广告描述。 */{
        String strAdDesc = "";
        if (null == entity) {

        } else if (ShowTypeUtils.isVastShowType(getOriginalAdShowType()) && getVastModel() != null) {
            strAdDesc = getVastModel().getDescription();
        } else if(entity.isLbsType()){
            strAdDesc = LbsRegionHelper.resolveRegionTemplate(entity.getDesc());
        }else {
            strAdDesc = entity.getDesc();
        }
        return strAdDesc;
    }

    @Override
    public List<String> getAdExtPics() {
        if (null == entity) {
            return null;
        } else {
            // Extra pictures are returned only when the mapped show type code is 1, which happens
            // only for raw show type 70002.
            if (1 == getShowTypeCode()) {
                return entity.getExtPics();
            }
        }
        return null;
    }

    @Override
    protected int getShowTypeCode() {
        int intShowType = 0;
        if (null == entity) {
            return intShowType;
        } else {
            // Maps the entity's raw show type to this layer's show type code. For example, 50001
            // gives 5 and both 70027 and 70012 give 11. Any value not listed, including 0 from a
            // missing show type, gives 0.
            switch (entity.getShowType()) {
                case 50001:
                    intShowType = 5;
                    break;
                case 50006:
                    intShowType = 4;
                    break;
                case 50001 + 10: //50011
                    intShowType = 11;
                    break;
                case 60001:
                    intShowType = 11;
                    break;
                case 70003:
                    intShowType = 2;
                    break;
                case 70008:
                    intShowType = 14;
                    break;
                case 70002:
                    intShowType = 1;
                    break;
                case 70027:
                case 70012:
                    intShowType = 11;
                    break;
                case 4000 + 11: //4011
                    intShowType = 16;
                    break;
                case 1001 + 15: //1016
                    intShowType = 3;
                    break;
                case 1080 + 11: //1091
                    intShowType = 18;
                    break;
                case 50001 + 11: //50012
                    intShowType = 15;
                    break;
                default:
                    intShowType = 0;
                    break;
            }
        }
        return intShowType;
    }

    @Override
    public int getAdBehaviorType() {
        // Default result when there is no entity.
        int intAdBehaviorType = 2;
        if(null == entity){
            return intAdBehaviorType;
        }
        /** 当为vast广告时，把落地页地址写回实体，
         *  同时如果落地页以".apk"结尾则转换成下载类型
         *  否则转换成第三方网页类型
         **/
        if(ShowTypeUtils.isVastShowType(getOriginalAdShowType()) && 
        		105 == getResType()) {
		    // For a VAST ad with resource type 105, the click-through URL replaces the entity's
		    // click URL. A URL ending in ".apk" yields type 1 and any other, including an empty
		    // one, yields 3. Without a model, the method falls through to the mapping below.
		    IAdVastModel tempModel = getVastModel();
		    if(tempModel != null) {
		    	String strClick = tempModel.getClickThrough();
		    	entity.setClickUrl(tempModel.getClickThrough());
		    	if(!TextUtils.isEmpty(strClick) && strClick.endsWith(".apk")) {
		    		intAdBehaviorType = 1;
		    	} else {
		    		intAdBehaviorType = 3;
		    	}
		    	return intAdBehaviorType;
		    }
		}
        
        // Translates the entity's raw behavior code into this layer's behavior type. For example,
        // 256 yields 3 and 8 yields 1. A code with no entry, such as 16, yields 5.
        if (null == behaviorTypeMap) {
            behaviorTypeMap = new SparseArray<Integer>();
            behaviorTypeMap.put(64, 2);
            behaviorTypeMap.put(8, 1);
            behaviorTypeMap.put(256, 3);
            behaviorTypeMap.put(512, 4);
            behaviorTypeMap.put(1024, 5);
        }
        int originalBehaviorType = getBehaviorCode();
        Integer mappedType = behaviorTypeMap.get(originalBehaviorType);
        if (null == mappedType) {
            intAdBehaviorType = 5;
        } else {
            intAdBehaviorType = mappedType;
        }

        return intAdBehaviorType;
    }

    private int getBehaviorCode() {
        return entity.getBehaviorType();
    }

    @Override
    protected boolean isNonVastType() {
        return !ShowTypeUtils.isVastShowType(getOriginalAdShowType());
    }

    @Override
    protected boolean isNotHotNotVast() {
        return (!entity.isHot() && !ShowTypeUtils.isVastShowType(getOriginalAdShowType()));
    }

    /**
     * 从下载模块查询最新的下载状态并写入实体
     * */
    private void initDownloadState() {
       // Always installs a fresh DownloadAppInfo, even when the download command returns no state,
       // so getDownloadInfo is non-null after construction whenever the entity is.
       if(null != entity) {
           DownloadState info = (DownloadState) CommanderManager.invokeCommand(1048643,
                   null, entity.getPkg(), entity.getPkgUrl());
           DownloadAppInfo downloadAppInfo = new DownloadAppInfo();
           if(null != info) {
               downloadAppInfo.setDownloadState(info);
           }
           entity.setDownloadAppInfo(downloadAppInfo);
       }
    }

    public String getGiftBoxAnimationUrl() {
        return entity.getGiftBoxAnimationUrl();
    }

    @Override
    public String getAdResourceUrl(boolean getCover) {
        // The first non-empty URL is cached in resourceUrl and returned on every later call,
        // whatever getCover is.
        if (!TextUtils.isEmpty(resourceUrl)) {
			return resourceUrl;
		} else if(null == entity) {
			return resourceUrl;
        }
        // Branches on the value from getAdResourceType: 1 is a static image, 3 a gif cover, 4 a
        // VAST video and 5 an HTML or web page.
        switch (getAdResourceType()) {
            case 1:
                if (getCover) {
                    resourceUrl = getAdCoverImageUrl();
                } else {
                    resourceUrl = null;
                }
                break;
            case 3:
                if (getCover) {
                    resourceUrl = getAdCoverImageUrl();
                } else {
                    // A cloud switch decides whether a gif is preloaded. With 1 the cover URL is
                    // used and with 2 nothing is. Any other value leaves resourceUrl as it was.
                    int splashGifSetLowerSwitch = CloudConfigDataGetter.getIntValue(1, "new_download_switch", "pre_gif", 1);
                    if (splashGifSetLowerSwitch == 1) {
                        //pre_gif为1时，返回gif图片
                        resourceUrl = getAdCoverImageUrl();
                    } else if (splashGifSetLowerSwitch == 2) {
                        //pre_gif为2时，不返回Gif动图
                        resourceUrl = null;
                    }
                }
                break;
            case 4:
                IAdVastModel vastModel = getVastModel();
                // With no VAST model yet, nothing is cached, so a later call can still resolve the
                // video URL.
                if (vastModel == null) {
                    return resourceUrl;
                }
                resourceUrl = vastModel.getVideoUrl(AppContextHolder.getAppContext());
                break;
            case 5:
                resourceUrl = entity.getHtmlUrl();
                break;
            default:
                resourceUrl = null;
                break;
        }
        return resourceUrl;
    }

    @Override
    public boolean isExpired() {
        int cache = getCacheTimeMinutes();
        // With the default 60 minutes, the ad expires 3,600,000 ms after construction. It also
        // expires at any time once it is neither downloaded nor available.
        return (System.currentTimeMillis() - createTime > cache * 60 * 1000) || (!(entity.isDownloadCompleted() || entity.isAvailable()));
    }

    @Override
    public boolean isTopPriority() {
        return entity.getPriority() == 1;
    }

    private int getCacheTimeMinutes() {
        int cache = CloudConfigDataGetter.getIntValue(1, "baidu_cache_time_section",
        		"picks_cache_time_key", 60);
        // Cloud values outside 0 to 120 minutes fall back to 60; for example, 150 becomes 60.
        if (cache > 120 || cache < 0) {
            cache = 60;
        }
        return cache;
    }

    @Override
    public int getPriority() {
        if (null == entity) {
            return 0;
        } else {
            return entity.getPriority();
        }
    }

    @Override
    public void setVastModel(IAdVastModel model) {
        // A null model is ignored, so an already attached VAST model is never cleared here.
        if(null != entity && null != model) {
            entity.setVastModel(model);
        }
    }

    @Override
    public int getOriginalAdShowType() {
        if(null == entity) {
            return 0;
        }
        return entity.getShowType();
    }

    @Override
    public String getAdButtonText() {
        if(null == entity) {
            return "";
        } else {
            return entity.getButtonText();
        }
    }

    @Override
    public String getPkg() {
        return null != entity ? entity.getPkg() : super.getPkg();
    }

    @Override
    public int getDownloadTaskState() {
        return null != entity ? entity.getDownloadTaskState() : super.getDownloadTaskState();
    }

    @Override
    public boolean isCompletedState() {
        return null != entity ? entity.getDownloadTaskState() == 5 : super.isCompletedState();
    }

    @Override
    public void onAdClick(Object obj) {
        // For show type 70008, the click argument is taken as a package URL and is preferred by
        // getPkgUrl. It must be stored before super.onAdClick runs, in case the base click
        // handling reads getPkgUrl.
        if(getOriginalAdShowType() == 70008){
            clickPkgUrl = (String) obj;
        }
        super.onAdClick(obj);
    }

    @Override
    public String getPkgUrl(){
        // Outside show type 70008, or before any click has stored a URL, the entity's package URL
        // is used.
        if(getOriginalAdShowType() == 70008){
            if(!TextUtils.isEmpty(clickPkgUrl)){
                return clickPkgUrl;
            }
        }
        return null != entity ? entity.getPkgUrl() : super.getPkgUrl();
    }

    @Override
    public int getAdResourceType() {
        int adResourceType = 1;
        int showType = getOriginalAdShowType();
        // VAST is checked first, so a VAST show type is never classed as HTML or gif. A cover URL
        // ending in "gif" gives 3, and anything else, including an empty cover, gives 1.
        if (ShowTypeUtils.isVastShowType(showType)) {
            adResourceType = 4;
        } else if (ShowTypeUtils.isHtmlShowType(showType) || ShowTypeUtils.isWebShowType(showType)) {
            adResourceType = 5;
        } else {
            String strCover = getAdCoverImageUrl();
            if (!TextUtils.isEmpty(strCover) && strCover.endsWith("gif")) {
                adResourceType = 3;
            }
        }
        return adResourceType;
    }

    @Override
    public int getResType() {
        return null != entity ? entity.getResType() : -1;
    }
    @Override
    public DownloadAppInfo getDownloadInfo() {
        return null == entity ? null : entity.getDownloadAppInfo();
    }

    @Override
    public void setDownloadInfo(DownloadAppInfo downloadAppInfo) {
        if(null != entity) {
            entity.setDownloadAppInfo(downloadAppInfo);
        }
    }

    @Override
    protected String getPkgName() {
        return null == entity ? "" : entity.getPkg();
    }

    @Override
    protected String getDes() {
        return null == entity ? "" : entity.getDes();
    }

    @Override
    protected int getResourceType() {
        return null == entity ? 0 : entity.getResType();
    }

    @Override
    protected int getSuggestType() {
        return null == entity ? 0 : entity.getSugType();
    }

    @Override
    protected String getEmptyValue() {
        return "";
    }

    @Override
    protected String getThirdImpUrl() {
        return entity == null ? null : entity.getThirdImpUrl();
    }

    @Override
    protected String getClickTrackingUrl() {
        return entity == null ? null : entity.getClickTrackingUrl();
    }

    @Override
    public void onAdShow(View view) {
        super.onAdShow(view);
        // The tracker watches adView with this object as listener. It is stopped in onAdUnShow.
        showTracker = new ShowTracker(context, adView, this, false);
        showTracker.start();
    }

    @Override
    public void onAdUnShow() {
        if(showTracker != null) {
            showTracker.stop();
        }
        super.onAdUnShow();
    }

    @Override
    protected void fillExtraInfo() {
        super.fillExtraInfo();
        // Copies the entity's extension, app id, raw JSON, deep link data and raw behavior code
        // into adInfo after the base class has filled the common fields.
        adInfo.setAdExtension(entity.getExtension());
        adInfo.setExtensionAppId(entity.getExtensionAppId());
        adInfo.setExtensionAppId(entity.getExtensionAppId());
        adInfo.setPicksAdJson(entity.getPicksAdJson());
        adInfo.setDeepLink(entity.getDeepLink());
        adInfo.setDeeplinkH5Url(entity.getDeeplinkH5Url());
        adInfo.setOriginalAdBehaviorType(getBehaviorCode());
    }

    @Override
    public void onLoadSuccess() {
        // Moves the ad to state 2 and schedules layout tracking before sendReport is called.
        prepareAfterShow();

        sendReport();
    }

    private void prepareAfterShow() {
        setState(2);
        // Layout tracking is posted to the background thread only when no show has been reported
        // here and the entity is missing or not marked reported. This avoids a second show report
        // for the same ad.
        if (!showReported && (null == entity || !entity.isReported())) {
            BackgroundThread.post(new LayoutReadyListener(this));
        }
    }

    @Override
    protected void reportVastClick() {
        AdVastModel vastModel = (AdVastModel) getVastModel();
        if (null != vastModel) {
            VastAgent.ReportEvent event = VastAgent.ReportEvent.CLICK_TRACKING;
            // After the video has finished, a click is reported as a companion click. Before that,
            // it is a normal click track with the current playback position.
            if (vastModel.isFinish()) {
                event = VastAgent.ReportEvent.COMPANION_CLICK_TRACKING;
            }
            vastModel.getVastAgent().report(event, AdSdkImpl.getInstance().getContext(),
                    vastModel.getDuration(), vastModel.getCurrentPos());
        }
    }

    @Override
    protected boolean isValidAd() {
        return entity.isValid();
    }

    @Override
    public boolean isDownloadingState() {
        // Download task states used here: 1 downloading, 3 installing, 5 completed
        // (isCompletedState) and 6 paused.
        return null != entity ? entity.getDownloadTaskState() == 1 : super.isDownloadingState();
    }

    @Override
    public boolean isInstallingState() {
        return null != entity ? entity.getDownloadTaskState() == 3 : super.isInstallingState();
    }

    @Override
    public boolean isPausedState() {
        return null != entity ? entity.getDownloadTaskState() == 6 : super.isPausedState();
    }

    @Override
    public boolean isAvailable() {
        return null != entity ? entity.isAvailable() : super.isAvailable();
    }

    @Override
    public boolean isPicksAd() {
        return true;
    }

    public boolean isDownloadCompleted() {
        return null != entity ? entity.isDownloadCompleted() : false;
    }

    @Override
    public String getExtension() {
        return null == entity ? "" : entity.getExtension();
    }

    @Override
    public int getLayoutType() {
        return entity.getLayoutType();
    }

    @Override
    protected String getLogTag() {
        return logTag;
    }

    @Override
    public String getPkgSize() {
        return null != entity ? entity.getPkgSize() : super.getPkgSize();
    }
    
    @Override
    protected int getDeepLinkState() {
        int deepLinkState = 0;

        // Returns 0 unless the app is installed and the ad is a deep-link ad. It then returns 2
        // when a deep-link URL is present and 1 when it is empty.
        if (entity.isInstalled() && entity.isDeepLink()) {
            if (!TextUtils.isEmpty(entity.getDeepLink())) {
                deepLinkState = 2;
            } else {
                deepLinkState = 1;
            }
        }

        return deepLinkState;
    }

    @Override
    public IAdVastModel getVastModel() {
        return null == entity ? null : entity.getVastModel();
    }

    @Override
    public boolean checkAndReportShow(boolean getCover) {
        boolean realShow = false;
        // An ad that is still downloading counts as shown only once it has expired, and that case
        // is logged as "cptAdExpired". Otherwise the stored flag for the cover or the normal show
        // is returned.
        if (isDownloadingState()) {
            if (!isExpired()) {
                realShow = false;
            } else {
                realShow = true;
                AdReportLogger.report("AdMainLogic", logTag, "adReportShow",
                        "fail", "cptAdExpired");
            }
        } else {
            realShow = getCover ? realShowReported : showReported;
        }
        return realShow;
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    public PicksAdEntity getAdEntity() {
        return entity;
    }

    @Override
    public Object getCommon(String key) {
        Object result = null;
        // The three keys handled here return null when there is no entity. The gift box resource
        // is requested through cmdCommon only for a non-empty URL. Any other key goes to the base
        // class.
        if ("ad_status".equals(key)) {
            if (entity != null) {
                result = entity.getAdStatus();
            }
        } else if ("gift_box_animation_res".equals(key) && entity != null) {
            String url = entity.getGiftBoxAnimationUrl();
            if (!TextUtils.isEmpty(url)) {
                result = cmdCommon(1, url);
            }
        } else if ("is_lbs_type".equals(key)) {
            if (entity != null) {
                result = entity.isLbsType();
            }
        }  else {
            result = super.getCommon(key);
        }
        return result;
    }

}
