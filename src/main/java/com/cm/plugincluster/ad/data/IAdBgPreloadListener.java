/*
 * Receives posId and a count on each call. It is registered through IAdSdk.registBgPreload.
 */
package com.cm.plugincluster.ad.data;

/**
 * Told after each background refill of a position's pool.
 */
public interface IAdBgPreloadListener {
    void onBgPreloaded(String posId, int count);
}
