/*
 * Receives the loaded IRewardVideoAd on success, or an error code and message.
 */
package com.cm.plugincluster.ad.reward;

/**
 * Result of loading a reward video ad.
 */
public interface IRewardVideoAdLoadListener {
    void onRewardVideoAdLoad(IRewardVideoAd ad);

    void onError(int code, String msg);
}
