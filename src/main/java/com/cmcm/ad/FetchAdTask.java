/*
 * Holds a single-ad fetch that AdSdkImpl deferred before internal init. When run, it forwards to
 * DataManager only if init has happened by then; otherwise nothing is done.
 */
package com.cmcm.ad;

import com.cm.plugincluster.ad.data.IAdFetchListener;

class FetchAdTask implements Runnable {
    final AdSdkImpl sdk;
    final String posId;
    final IAdFetchListener listener;
    final boolean flag;

    FetchAdTask(AdSdkImpl sdk, String posId, IAdFetchListener listener, boolean flag) {
        this.sdk = sdk;
        this.posId = posId;
        this.listener = listener;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (this.sdk.internalInitialized) {
            this.sdk.dataManager.fetchAd(this.posId, this.listener, this.flag, null);
        }
    }
}
