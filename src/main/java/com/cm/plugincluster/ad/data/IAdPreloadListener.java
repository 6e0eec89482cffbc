/*
 * Passed to IAdSdk.startPreload; a failure carries an AdError and a success carries nothing.
 */
package com.cm.plugincluster.ad.data;

import com.cmcm.ad.data.error.AdError;

/**
 * Result of a preload.
 */
public interface IAdPreloadListener {
    void onAdPreloadSuccess();

    void onAdPreloadFail(AdError error);
}
