/*
 * Exposes only the place id of the loaded ad.
 */
package com.cm.plugincluster.ad.reward;

/**
 * A loaded reward video ad.
 */
public interface IRewardVideoAd {
    String getPlaceId();
}
