package com.cmcm.ad;

import com.cm.plugincluster.ad.data.IAdFetchListener;

class FetchAdListTask implements Runnable {
    final AdSdkImpl sdk;
    final String posId;
    final int count;
    final IAdFetchListener listener;
    final boolean flag;

    FetchAdListTask(AdSdkImpl adSdkImpl, String str, int i, IAdFetchListener iAdFetchListener, boolean z) {
        this.sdk = adSdkImpl;
        this.posId = str;
        this.count = i;
        this.listener = iAdFetchListener;
        this.flag = z;
    }

    @Override
    public void run() {
        if (this.sdk.internalInitialized) {
            this.sdk.dataManager.fetchAdList(this.posId, this.count, this.listener, this.flag);
        }
    }
}
