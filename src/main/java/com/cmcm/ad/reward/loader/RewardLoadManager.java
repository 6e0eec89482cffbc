/*
 * Keeps the reward-video loaders for one place and starts a RewardLoadTask on the shared executor
 * to run them. The loader list is rebuilt on demand when it is missing or empty.
 */
package com.cmcm.ad.reward.loader;

import android.content.Context;
import android.os.Handler;

import com.cm.plugincluster.ad.reward.IRewardVideoAdLoadListener;
import com.cm.plugincluster.ad.reward.IRewardVideoAdLoader;
import com.cmcm.ad.video.AdExecutor;
import com.cmcm.ad.video.AdLoaderFactory;

import java.util.List;

public class RewardLoadManager {

    Handler handler;
    List<IRewardVideoAdLoader> loaders;
    String placeId;
    RewardLoadCallable task;
    private Context context;

    public RewardLoadManager(Context context, String placeId, Handler handler) {
        this.handler = handler;
        this.placeId = placeId;
        this.loaders = AdLoaderFactory.createRewardLoaders(context, placeId);
        this.context = context;
    }

    public List<IRewardVideoAdLoader> getLoaders() {
        ensureLoaders();

        return loaders;
    }

    public void loadAd(boolean isExpand, int timeout, IRewardVideoAdLoadListener listener) {
        ensureLoaders();
        AdExecutor.getExecutor().execute(new RewardLoadTask(this, isExpand, timeout, listener));
    }

    public void cancel() {
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * Calls the factory again when the earlier build gave null or an empty list. Without a context
     * it keeps the current list, so callers may still get null or an empty list.
     */
    public void ensureLoaders() {
        if ((loaders == null || loaders.size() == 0) && context != null) {
            loaders = AdLoaderFactory.createRewardLoaders(context, placeId);
        }
    }

}
