package com.cmcm.ad;

import android.os.Bundle;

import com.cm.plugincluster.ad.data.IAdFetchListener;

class FetchAdWithBundleTask implements Runnable {
    final AdSdkImpl sdk;
    final String posId;
    final IAdFetchListener listener;
    final boolean flag;
    final Bundle bundle;

    FetchAdWithBundleTask(AdSdkImpl adSdkImpl, String str, IAdFetchListener iAdFetchListener, boolean z, Bundle bundle) {
        this.sdk = adSdkImpl;
        this.posId = str;
        this.listener = iAdFetchListener;
        this.flag = z;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        if (this.sdk.internalInitialized) {
            this.sdk.dataManager.fetchAd(this.posId, this.listener, this.flag, this.bundle);
        }
    }
}
