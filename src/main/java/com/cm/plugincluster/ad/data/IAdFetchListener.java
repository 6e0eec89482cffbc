/*
 * Success carries the IAd and failure carries an AdError. It is passed to IAdSdk.fetchAd and
 * fetchAdList.
 */
package com.cm.plugincluster.ad.data;

import com.cm.plugincluster.ad.IAd;
import com.cmcm.ad.data.error.AdError;

/**
 * Result of a fetch that the SDK answers later.
 */
public interface IAdFetchListener {
    void onAdFetchSuccess(IAd ad);

    void onAdFetchFail(AdError error);
}
