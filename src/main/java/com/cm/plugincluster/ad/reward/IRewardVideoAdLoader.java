/*
 * loadAd takes no request parameters and reports only through IRewardVideoAdLoadListener.
 */
package com.cm.plugincluster.ad.reward;

/**
 * One network's reward video loader.
 */
public interface IRewardVideoAdLoader {
    void loadAd(IRewardVideoAdLoadListener listener);
}
