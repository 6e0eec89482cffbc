package com.cmcm.ad;

import android.os.Bundle;

import com.cm.plugincluster.ad.data.IAdPreloadListener;
import com.cmcm.ad.common.log.AdLog;

class PreloadWithBundleTask implements Runnable {
    final AdSdkImpl sdk;
    final String posId;
    final IAdPreloadListener listener;
    final Bundle bundle;

    PreloadWithBundleTask(AdSdkImpl adSdkImpl, String str, IAdPreloadListener iAdPreloadListener, Bundle bundle) {
        this.sdk = adSdkImpl;
        this.posId = str;
        this.listener = iAdPreloadListener;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        AdLog.debug("AdSDK", "startPreload posid:" + this.posId);
        this.sdk.dataManager.startPreload(this.posId, this.listener, this.bundle);
    }
}
