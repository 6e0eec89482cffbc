/*
 * Holds a deferred bundle-carrying fetch from AdSdkImpl. When run on the main thread, it passes
 * the same bundle to DataManager, but only once internal init has happened; otherwise it does
 * nothing.
 */
package com.cmcm.ad;

import android.os.Bundle;

import com.cm.plugincluster.ad.data.IAdFetchListener;

class FetchAdWithBundleTask implements Runnable {
    final AdSdkImpl sdk;
    final String posId;
    final IAdFetchListener listener;
    final boolean flag;
    final Bundle bundle;

    FetchAdWithBundleTask(AdSdkImpl sdk, String posId, IAdFetchListener listener, boolean flag, Bundle bundle) {
        this.sdk = sdk;
        this.posId = posId;
        this.listener = listener;
        this.flag = flag;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        if (this.sdk.internalInitialized) {
            this.sdk.dataManager.fetchAd(this.posId, this.listener, this.flag, this.bundle);
        }
    }
}
