/*
 * Adapts one IRewardVideoAdLoader to the shared VideoLoadCallable flow. The loader reports to this
 * object, whose callbacks feed onLoaded and onFailed in the base class. The base then decides when
 * to call tellLoaded or tellError, which forward to the outer listener.
 */
package com.cmcm.ad.reward.loader;

import android.os.Handler;

import com.cm.plugincluster.ad.reward.IRewardVideoAd;
import com.cm.plugincluster.ad.reward.IRewardVideoAdLoadListener;
import com.cm.plugincluster.ad.reward.IRewardVideoAdLoader;
import com.cmcm.ad.video.VideoLoadCallable;

/**
 * Loads a reward video ad with one loader.
 */
class RewardLoadCallable extends VideoLoadCallable<IRewardVideoAd> implements IRewardVideoAdLoadListener {
    private final IRewardVideoAdLoader loader;
    private final IRewardVideoAdLoadListener listener;

    RewardLoadCallable(boolean isLast, IRewardVideoAdLoader loader, String placeId, boolean sequential,
            int timeout, IRewardVideoAdLoadListener listener, Handler handler) {
        super(isLast, sequential, timeout, handler);
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    protected void startLoad() {
        // This object is the loader's listener, so results come through the two callbacks below.
        loader.loadAd(this);
    }

    @Override
    public void onRewardVideoAdLoad(IRewardVideoAd ad) {
        onLoaded(ad);
    }

    @Override
    public void onError(int code, String msg) {
        onFailed(code, msg);
    }

    @Override
    protected void tellLoaded(IRewardVideoAd ad) {
        // Reached from the base class, not from the loader callbacks directly.
        listener.onRewardVideoAdLoad(ad);
    }

    @Override
    protected void tellError(int code, String msg) {
        listener.onError(code, msg);
    }
}
