/*
 * PicksAdLoader calls exactly one of these per load, on the main thread, with either a non-empty
 * list or an AdError code.
 */
package com.cmcm.ad.data.dataProviderCoordinator.juhe.core;

import com.cm.plugincluster.ad.IAd;

import java.util.List;

/**
 * Result of one load from an ad source.
 */
public interface AdLoadCallback {
    void onAdLoaded(List<IAd> ads);

    void onAdLoadFail(int code);
}
