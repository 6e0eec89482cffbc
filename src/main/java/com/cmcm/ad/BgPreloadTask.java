package com.cmcm.ad;

import com.cm.plugincluster.ad.data.IAdBgPreloadListener;

class BgPreloadTask implements Runnable {
    final AdSdkImpl sdk;
    final String posId;
    final long start;
    final long period;
    final IAdBgPreloadListener listener;

    BgPreloadTask(AdSdkImpl adSdkImpl, String str, long j, long j2, IAdBgPreloadListener iAdBgPreloadListener) {
        this.sdk = adSdkImpl;
        this.posId = str;
        this.start = j;
        this.period = j2;
        this.listener = iAdBgPreloadListener;
    }

    @Override
    public void run() {
        this.sdk.dataManager.registBgPreload(this.posId, this.start, this.period, this.listener);
    }
}
