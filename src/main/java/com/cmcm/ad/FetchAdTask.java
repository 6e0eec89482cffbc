package com.cmcm.ad;

import com.cm.plugincluster.ad.data.IAdFetchListener;

class FetchAdTask implements Runnable {
    final AdSdkImpl sdk;
    final String posId;
    final IAdFetchListener listener;
    final boolean flag;

    FetchAdTask(AdSdkImpl adSdkImpl, String str, IAdFetchListener iAdFetchListener, boolean z) {
        this.sdk = adSdkImpl;
        this.posId = str;
        this.listener = iAdFetchListener;
        this.flag = z;
    }

    @Override
    public void run() {
        if (this.sdk.internalInitialized) {
            this.sdk.dataManager.fetchAd(this.posId, this.listener, this.flag, null);
        }
    }
}
