/*
 * Holds an ad-list fetch that AdSdkImpl deferred before internal init. It runs once on the main
 * thread 1600 ms later.
 */
package com.cmcm.ad;

import com.cm.plugincluster.ad.data.IAdFetchListener;

class FetchAdListTask implements Runnable {
    final AdSdkImpl sdk;
    final String posId;
    final int count;
    final IAdFetchListener listener;
    final boolean flag;

    FetchAdListTask(AdSdkImpl sdk, String posId, int count, IAdFetchListener listener, boolean flag) {
        this.sdk = sdk;
        this.posId = posId;
        this.count = count;
        this.listener = listener;
        this.flag = flag;
    }

    @Override
    public void run() {
        // If init has still not happened by then, the request is not forwarded and the listener
        // gets no callback.
        if (this.sdk.internalInitialized) {
            this.sdk.dataManager.fetchAdList(this.posId, this.count, this.listener, this.flag);
        }
    }
}
