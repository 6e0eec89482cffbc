package com.cmcm.ad;

import com.cm.plugincluster.ad.data.IAdPreloadListener;
import com.cmcm.ad.common.log.AdLog;

class PreloadTask implements Runnable {
    final AdSdkImpl sdk;
    final String posId;
    final IAdPreloadListener listener;

    PreloadTask(AdSdkImpl adSdkImpl, String str, IAdPreloadListener iAdPreloadListener) {
        this.sdk = adSdkImpl;
        this.posId = str;
        this.listener = iAdPreloadListener;
    }

    @Override
    public void run() {
        AdLog.debug("AdSDK", "startPreload posid:" + this.posId);
        this.sdk.dataManager.startPreload(this.posId, this.listener);
    }
}
