/*
 * Runs a bundle-carrying preload that AdSdkImpl deferred, passing the same bundle to DataManager.
 * It does not re-check internal init, and it logs the same message as the direct path.
 */
package com.cmcm.ad;

import android.os.Bundle;

import com.cm.plugincluster.ad.data.IAdPreloadListener;
import com.cmcm.ad.common.log.AdLog;

class PreloadWithBundleTask implements Runnable {
    final AdSdkImpl sdk;
    final String posId;
    final IAdPreloadListener listener;
    final Bundle bundle;

    PreloadWithBundleTask(AdSdkImpl sdk, String posId, IAdPreloadListener listener, Bundle bundle) {
        this.sdk = sdk;
        this.posId = posId;
        this.listener = listener;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        AdLog.debug("AdSDK", "startPreload posid:" + this.posId);
        this.sdk.dataManager.startPreload(this.posId, this.listener, this.bundle);
    }
}
