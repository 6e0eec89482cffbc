/*
 * Holds a background-preload registration that AdSdkImpl queued because internal init had not
 * happened. When the main-thread handler runs it, it registers with DataManager without checking
 * init again.
 */
package com.cmcm.ad;

import com.cm.plugincluster.ad.data.IAdBgPreloadListener;

class BgPreloadTask implements Runnable {
    final AdSdkImpl sdk;
    final String posId;
    final long start;
    final long period;
    final IAdBgPreloadListener listener;

    BgPreloadTask(AdSdkImpl sdk, String posId, long start, long period, IAdBgPreloadListener listener) {
        this.sdk = sdk;
        this.posId = posId;
        this.start = start;
        this.period = period;
        this.listener = listener;
    }

    @Override
    public void run() {
        this.sdk.dataManager.registBgPreload(this.posId, this.start, this.period, this.listener);
    }
}
