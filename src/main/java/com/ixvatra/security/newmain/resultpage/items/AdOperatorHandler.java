/*
 * Reacts to every operator event from an AdItem's ad view. It records the first click, fetches a
 * replacement ad, and schedules an AdReloadRunnable one second later on the context's main looper.
 */
package com.ixvatra.security.newmain.resultpage.items;

import android.os.Handler;
import android.view.View;

import com.cm.plugincluster.ad.AdDelegate;
import com.cm.plugincluster.ad.IAd;
import com.cm.plugincluster.ad.ui.IAdOperatorListener;
import com.ixvatra.security.newmain.stat.StatReportBuilder;

class AdOperatorHandler implements IAdOperatorListener {

    final AdItem owner;

    AdOperatorHandler(AdItem owner) {
        this.owner = owner;
    }

    @Override
    public void onAdOperator(int action, View view, IAd ad) {
        // Action 0 is reported as a click only once per ad; adClicked stays set until a new ad
        // arrives or resetAd runs.
        if (action == 0 && !owner.adClicked) {
            new StatReportBuilder().setAction((byte) 4).setPosition(owner.position).report();
            owner.adClicked = true;
        }

        new StatReportBuilder().setAction((byte) 1).setPosition(owner.position).report();
        // 重新加载数据
        // A null fetch result keeps the current ad, as AdItem.loadAd does.
        IAd fetched = AdDelegate.getAdSdk().fetchAd("3954132", null, false);
        if (fetched != null) {
            owner.ad = fetched;
            new StatReportBuilder().setAction((byte) 2).setSourceType(owner.ad.getAdSourceType()).setShowTimes(1).setPosition(owner.position).report();
            // A freshly fetched ad starts with cleared shown and clicked flags, so its first
            // display reports a show count of 1.
            owner.adShown = false;
            owner.adClicked = false;
        }

        // 适当延迟刷新
        new Handler(owner.context.getMainLooper()).postDelayed(new AdReloadRunnable(this), 1000);
    }
}
