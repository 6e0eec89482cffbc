/*
 * Runnable that asks the ad SDK to start preloading the home-page recommend ad slot. It does this
 * only when the cloud config switch read below is on.
 */
package com.ixvatra.security.splash;

import com.alterel.hpsharelib.ad.AdsPosidConst;
import com.alterel.hpsharelib.recommendapps.CloudConfigDataGetter;
import com.cm.plugincluster.ad.AdDelegate;

final class AdPreloadTask implements Runnable {
    final SplashAdActivity activity;

    AdPreloadTask(SplashAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (CloudConfigDataGetter.getBooleanValue(1, "cm_home_bigcard_ad", "switch", true)) {
            AdDelegate.getAdSdk().startPreload(AdsPosidConst.CmClean.MAIN_HOME_PAGE_RECOMMEND_AD, null);
        }
    }
}
