/*
 * Runs a preload that AdSdkImpl deferred. Unlike the fetch tasks, it forwards to DataManager
 * whatever the init state is, logging as the direct path does.
 */
package com.cmcm.ad;

import com.cm.plugincluster.ad.data.IAdPreloadListener;
import com.cmcm.ad.common.log.AdLog;

class PreloadTask implements Runnable {
    final AdSdkImpl sdk;
    final String posId;
    final IAdPreloadListener listener;

    PreloadTask(AdSdkImpl sdk, String posId, IAdPreloadListener listener) {
        this.sdk = sdk;
        this.posId = posId;
        this.listener = listener;
    }

    @Override
    public void run() {
        AdLog.debug("AdSDK", "startPreload posid:" + this.posId);
        this.sdk.dataManager.startPreload(this.posId, this.listener);
    }
}
