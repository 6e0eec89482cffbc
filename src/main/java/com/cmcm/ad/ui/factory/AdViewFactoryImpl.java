/*
 * Maps an ad show-type number to a concrete ad view class and returns it as an IAdView, reusing a
 * recycled convertView when it already has a matching class. One shared factory instance comes
 * from getInstance. All three createAdView overloads go through buildView and then apply the
 * style. The overloads taking an IAd read the type from the ad and bind its data, and one of them
 * also attaches a resource-prepare listener first. A null context, or a null ad, yields null.
 */
package com.cmcm.ad.ui.factory;

import android.content.Context;
import android.view.View;

import com.cm.plugincluster.ad.IAd;
import com.cm.plugincluster.ad.ui.IAdResPrepareListener;
import com.cm.plugincluster.ad.ui.IAdView;
import com.cm.plugincluster.ad.ui.IAdViewStyle;
import com.cmcm.ad.ui.view.AdCircleGiftBoxView;
import com.cmcm.ad.ui.view.AdFuncSaverSmallView;
import com.cmcm.ad.ui.view.AdFuncSaverView;
import com.cmcm.ad.ui.view.AdGiftBoxView;
import com.cmcm.ad.ui.view.AdListItemBigView;
import com.cmcm.ad.ui.view.AdListItemSmallView;
import com.cmcm.ad.ui.view.AdListItemThreeImgView;
import com.cmcm.ad.ui.view.AdMainTabView;
import com.cmcm.ad.ui.view.AdOnlyPictureView;
import com.cmcm.ad.ui.view.AssistantSuperCardAdView;
import com.cmcm.ad.ui.view.BigCardAdView;
import com.cmcm.ad.ui.view.BigCardDarkAdView;
import com.cmcm.ad.ui.view.CoverBgAdView;
import com.cmcm.ad.ui.view.InstertitialAdVideoFullView;
import com.cmcm.ad.ui.view.InstertitialAdVideoView;
import com.cmcm.ad.ui.view.InstertitialAdView;
import com.cmcm.ad.ui.view.MainCardAdView;
import com.cmcm.ad.ui.view.NativeAdView;
import com.cmcm.ad.ui.view.OneTapAdView;
import com.cmcm.ad.ui.view.PhoneResultBigAdView;
import com.cmcm.ad.ui.view.PollingPicksAdView;
import com.cmcm.ad.ui.view.PopDlgTopBannerAnimationView;
import com.cmcm.ad.ui.view.PopDlgTopBannerView;
import com.cmcm.ad.ui.view.ResulViewtNewAdView;
import com.cmcm.ad.ui.view.RewardVideoAdView;
import com.cmcm.ad.ui.view.SmallAdNoBtnView;
import com.cmcm.ad.ui.view.SmallAdView;
import com.cmcm.ad.ui.view.SplashAdVideoFSView;
import com.cmcm.ad.ui.view.SplashAdVideoHSView;
import com.cmcm.ad.ui.view.SplashAdView;
import com.cmcm.ad.ui.view.WeatherBigCardAdView;
import com.cmcm.ad.ui.view.base.BaseCmAdView;

/**
 * 广告View的生成器工厂类
 */
public class AdViewFactoryImpl implements AdViewFactory {

    /**
     * Lazily created shared instance; getInstance tests it once without the lock and again inside
     * it, so only one factory is created even when first calls race.
     */
    private static AdViewFactoryImpl instance;
    public static AdViewFactory getInstance(){
        if(instance == null){
            synchronized(AdViewFactoryImpl.class){
                if(instance == null){
                    instance = new AdViewFactoryImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public IAdView createAdView(Context context, int type,IAdViewStyle style, View convertView, boolean useCache) {
        // No ad data is bound on this path; the returned view is only styled.
        IAdView view = buildView(context,type,convertView);
        if(view!=null){
            view.changeAdStyle(style);
        }
        return view;
    }

    @Override
    public IAdView createAdView(Context context, IAd ad, IAdViewStyle style, View convertView, boolean useCache) {
        IAdView view = null;
        if(ad!=null){
            // The view class comes from the ad's own show type, and the ad's data is bound before
            // the style is applied.
            view = buildView(context,ad.getShowType(),convertView);
            if(view!=null){
                view.bindData(ad);
                view.changeAdStyle(style);
            }
        }
        return view;
    }

    @Override
    public IAdView createAdView(Context context, IAd ad, IAdViewStyle style,IAdResPrepareListener prepareListener) {
        IAdView view = null;
        if(ad!=null){
            // No recycled view is offered here, so this path always builds a new view, or returns
            // null for a null context.
            view = buildView(context,ad.getShowType(),null);
            if(view!=null){
                // The listener is attached before bindData so it is already in place while the
                // ad's data is being bound.
                view.setAdResPrepareListener(prepareListener);
                view.bindData(ad);
                view.changeAdStyle(style);
            }
        }
        return view;
    }


    /**
     * Returns null only for a null context; every type value, known or not, produces a view. For
     * most types, a convertView that is an instance of the target class, or of a subclass of it,
     * is reused as it is, which lets list adapters recycle rows. Types 11, 15 and 16 always build
     * a new view.
     */
    private IAdView buildView(Context context, int type, View convertView) {
        BaseCmAdView result = null;
        // Checked before the switch because each branch that constructs a view needs the context.
        if(context == null){
            return null;
        }
        // Case labels must match the values the ad returns from getShowType; 7 has no case of its
        // own and falls to default.
        switch(type){
            case 0:
                // A convertView of another class is not reused: passing a SmallAdView with type 0
                // builds a new AdListItemBigView instead.
                if(convertView!=null&&convertView instanceof AdListItemBigView){
                    result = (AdListItemBigView)convertView;
                }else{
                    result = new AdListItemBigView(context);
                }
                break;
            case 1:
                // Type 1 follows the same rule with the three-image list item; a recycled big or
                // small list item is discarded.
                if(convertView!=null&&convertView instanceof AdListItemThreeImgView){
                    result = (AdListItemThreeImgView) convertView;
                }else{
                    result = new AdListItemThreeImgView(context);
                }
                break;
            case 2:
                // Type 2 reuses only an AdListItemSmallView, so a list mixing types 0, 1 and 2
                // recycles rows only within the same type.
                if(convertView!=null&&convertView instanceof AdListItemSmallView){
                    result = (AdListItemSmallView)convertView;
                }else{
                    result = new AdListItemSmallView(context);
                }
                break;
            case 3:
                // Type 3 maps to the cover-background view.
                if(convertView!=null&&convertView instanceof CoverBgAdView){
                    result = (CoverBgAdView) convertView;
                }else{
                    result = new CoverBgAdView(context);
                }
                break;
            case 4:
                // Type 4 reuses only a BigCardAdView; a BigCardDarkAdView passed here is reused
                // only if it is a subclass of BigCardAdView.
                if(convertView!=null&&convertView instanceof BigCardAdView){
                    result = (BigCardAdView) convertView;
                }else{
                    result = new BigCardAdView(context);
                }
                break;
            case 5:
                // Type 5 is the small view with a button; type 12 below is the separate no-button
                // class, and neither reuses the other.
                if(convertView!=null&&convertView instanceof SmallAdView){
                    result = (SmallAdView) convertView;
                }else{
                    result = new SmallAdView(context);
                }
                break;
            case 6:
                if(convertView!=null&&convertView instanceof  NativeAdView){
                    result = (NativeAdView) convertView;
                }else{
                    result = new NativeAdView(context);
                }
                break;
            // Types 8 and 9 pick two different gift-box classes; each reuses only a view of its
            // own class or a subclass of it.
            case 8:
                if(convertView!=null&&convertView instanceof AdGiftBoxView){
                    result = (AdGiftBoxView) convertView;
                }else{
                    result = new AdGiftBoxView(context);
                }
                break;
            case 9:
                if(convertView!=null&&convertView instanceof AdCircleGiftBoxView){
                    result = (AdCircleGiftBoxView) convertView;
                }else{
                    result = new AdCircleGiftBoxView(context);
                }
                break;
            // Type 10 maps to OneTapAdView under the same reuse-or-create rule.
            case 10:
                if(convertView!=null&&convertView instanceof OneTapAdView){
                    result = (OneTapAdView) convertView;
                }else{
                    result = new OneTapAdView(context);
                }
                break;
            // Never reuses convertView: a splash view is always built new, even when a
            // SplashAdView is passed in.
            case 11:
                // 开屏广告
                result = new SplashAdView(context);
                break;

            case 12:
                // 小图无按钮
                if(convertView!=null&&convertView instanceof SmallAdNoBtnView){
                    result = (SmallAdNoBtnView) convertView;
                }else{
                    result = new SmallAdNoBtnView(context);
                }
                break;

            // Types 13 and 19 map to two separate function-saver classes; neither reuses the
            // other's view.
            case 13:
                if(convertView!=null&&convertView instanceof AdFuncSaverView){
                    result = (AdFuncSaverView) convertView;
                }else{
                    result = new AdFuncSaverView(context);
                }
                break;

            // Type 14 maps to PollingPicksAdView under the same reuse-or-create rule.
            case 14:
                if(convertView!=null&&convertView instanceof PollingPicksAdView){
                    result = (PollingPicksAdView) convertView;
                }else{
                    result = new PollingPicksAdView(context);
                }
                break;
            // Types 15 and 16 also ignore convertView and always build a new view.
            case 15:
                // 开屏视频广告 全屏
                result = new SplashAdVideoFSView(context);
                break;
            case 16:
                // 开屏视频广告 半屏
                result = new SplashAdVideoHSView(context);
                break;
            // Types 17 to 31 follow the same reuse-or-create rule as the list types, with the
            // branch bodies written without braces from 21 onward.
            case 17:
                // 主tabview
                if(convertView != null && convertView instanceof AdMainTabView){
                    result = (AdMainTabView)convertView;
                }else{
                    result = new AdMainTabView(context);
                }
                break;
            case 18:
                // 弹出框广告
                if(convertView != null && convertView instanceof PopDlgTopBannerView){
                    result = (PopDlgTopBannerView)convertView;
                }else{
                    result = new PopDlgTopBannerView(context);
                }
                break;
            case 19:
                if(convertView != null && convertView instanceof AdFuncSaverSmallView){
                    result = (AdFuncSaverSmallView)convertView;
                }else{
                    result = new AdFuncSaverSmallView(context);
                }
                break;
            case 20:
                // 天气广告
                if(convertView != null && convertView instanceof  WeatherBigCardAdView){
                    result = (WeatherBigCardAdView)convertView;
                }else{
                    result = new WeatherBigCardAdView(context);
                }
                break;
            case 21:
                // 插页
                if(convertView != null && convertView instanceof InstertitialAdView)
                    result = (InstertitialAdView)convertView;
                else
                    result = new InstertitialAdView(context);
                break;
            // Types 18 and 22 map to different pop-dialog banner classes, so a view recycled from
            // one is not reused for the other.
            case 22:
                // 弹出框动画广告
                if(convertView != null && convertView instanceof PopDlgTopBannerAnimationView)
                    result = (PopDlgTopBannerAnimationView)convertView;
                else
                    result = new PopDlgTopBannerAnimationView(context);
                break;
            case 23:
                // 插页视频
                if(convertView != null && convertView instanceof InstertitialAdVideoView)
                    result = (InstertitialAdVideoView)convertView;
                else
                    result = new InstertitialAdVideoView(context);
                break;
            // Shares type 23's label but builds InstertitialAdVideoFullView, a different class
            // from type 23's.
            case 24:
                // 插页视频
                if(convertView != null && convertView instanceof InstertitialAdVideoFullView)
                    result = (InstertitialAdVideoFullView)convertView;
                else
                    result = new InstertitialAdVideoFullView(context);
                break;
            case 25:
                // 结果页大图广告
                if(convertView != null && convertView instanceof PhoneResultBigAdView)
                    result = (PhoneResultBigAdView)convertView;
                else
                    result = new PhoneResultBigAdView(context);
                break;
            case 26:
                // 激励视频
                if(convertView != null && convertView instanceof RewardVideoAdView)
                    result = (RewardVideoAdView)convertView;
                else
                    result = new RewardVideoAdView(context);
                break;
            case 27:
                // 暗黑大图
                if(convertView != null && convertView instanceof BigCardDarkAdView)
                    result = (BigCardDarkAdView)convertView;
                else
                    result = new BigCardDarkAdView(context);
                break;
            // Type 28 maps to ResulViewtNewAdView, which is separate from the type 25 result view.
            case 28:
                if(convertView != null && convertView instanceof ResulViewtNewAdView)
                    result = (ResulViewtNewAdView)convertView;
                else
                    result = new ResulViewtNewAdView(context);
                break;
            // Type 29 maps to MainCardAdView, which is separate from the type 17 tab view.
            case 29:
                if(convertView != null && convertView instanceof MainCardAdView)
                    result = (MainCardAdView)convertView;
                else
                    result = new MainCardAdView(context);
                break;
            // Type 30 maps to AdOnlyPictureView under the same reuse-or-create rule.
            case 30:
                if(convertView != null && convertView instanceof AdOnlyPictureView) {
                    result = (AdOnlyPictureView) convertView;
                } else {
                    result = new AdOnlyPictureView(context);
                }
                break;
            case 31:
                //助手超级大卡
                if(convertView != null && convertView instanceof AssistantSuperCardAdView) {
                    result = (AssistantSuperCardAdView) convertView;
                } else {
                    result = new AssistantSuperCardAdView(context);
                }
                break;
            // Any other type, including 7, negative values and anything above 31, gets the same
            // view as type 0, so an unknown type never produces null.
            default:
                if(convertView!=null&&convertView instanceof AdListItemBigView){
                    result = (AdListItemBigView)convertView;
                }else{
                    result = new AdListItemBigView(context);
                }
                break;
        }
        // BaseCmAdView is returned as IAdView, so every view class built here must implement that
        // interface.
        return result;
    }
}
