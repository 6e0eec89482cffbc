/*
 * Result-page card that shows an ad in place of the base card layout. getView fetches an ad when
 * none is held or after resetAd(), binds it through the ad SDK's view factory, and falls back to
 * an empty RelativeLayout when nothing is available. Fetches are throttled to one per 10 seconds.
 * Each fetch and display step is reported through StatReportBuilder with this card's position.
 */
package com.ixvatra.security.newmain.resultpage.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.alterel.hpsharelib.base.util.HostHelper;
import com.cm.plugincluster.ad.AdDelegate;
import com.cm.plugincluster.ad.IAd;
import com.cm.plugincluster.ad.ui.IAdView;
import com.ixvatra.security.newmain.stat.StatReportBuilder;
import com.ixvatra.security.newmain.resultpage.ResultItem;

public class AdItem extends ResultItem {

    /**
     * Time of the last fetch attempt, used for the 10-second throttle.
     */
    private long lastFetchTime;
    private boolean needsReload;

    IAd ad;
    int position;
    /**
     * adShown and adClicked are also read and written by AdOperatorHandler; resetAd clears both.
     */
    boolean adShown;
    boolean adClicked;

    public AdItem(Context context, int position) {
        super(context);
        // Falls back to the application context when none is given, so view creation always has a
        // context.
        if (context == null) {
            this.context = HostHelper.getAppContext();
        }

        this.position = position;
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView) {
        View view = null;
        // needsReload is cleared even when the throttle skipped the fetch, so an ad reset within
        // 10 seconds keeps showing the old one.
        if (null == ad || needsReload) {
            // 加载广告
            loadAd();
            needsReload = false;
            if (ad != null) {
                view = bindAdView(convertView);
            } else {
                view = new RelativeLayout(context);
            }
        } else {
            view = bindAdView(convertView);
        }

        return view;
    }

    private void loadAd() {
        long now = System.currentTimeMillis();
        // Example: a call 4000 ms after the last attempt returns without fetching; at 10000 ms or
        // more it fetches.
        if (now - lastFetchTime < 10000) {
            // 10秒内不加载数据
            return;
        }

        lastFetchTime = now;

        // 资源加载
        new StatReportBuilder().setAction((byte) 1).setPosition(position).report();
        IAd fetched = AdDelegate.getAdSdk().fetchAd("3954132", new AdLoadListener(this), false);
        // A null result leaves any earlier ad in place.
        if (fetched != null) {
            this.ad = fetched;
            new StatReportBuilder().setAction((byte) 2).setSourceType(this.ad.getAdSourceType()).setShowTimes(1).setPosition(position).report();
        }
    }

    private View bindAdView(View convertView) {
        ad.setShowType(29);
        IAdView adView = AdDelegate.getAdSdk().createAdView(context, ad, null, convertView);
        if (adView == null) {
            return new RelativeLayout(context);
        }

        adView.setAdOperatorListener(new AdOperatorHandler(this));

        adView.show();

        // The show count is 1 for the first display since the last reset and 2 afterwards.
        new StatReportBuilder().setAction((byte) 3).setPosition(position).setSourceType(this.ad.getAdSourceType()).setShowTimes(adShown ? 2 : 1).report();
        adShown = true;
        return adView.getView();
    }

    public void resetAd() {
        adShown = false;
        adClicked = false;
        needsReload = true;
    }
}
