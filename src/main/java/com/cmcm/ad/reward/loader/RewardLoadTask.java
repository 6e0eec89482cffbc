/*
 * Walks the manager's loader list in order. For each loader it replaces manager.task with a new
 * RewardLoadCallable, marking the last one isLast, submits it to the shared AdExecutor and blocks
 * on its boolean result. The loop stops at the first true result. The thread that runs this task
 * stays blocked until each result arrives.
 */
package com.cmcm.ad.reward.loader;

import com.cm.plugincluster.ad.reward.IRewardVideoAdLoadListener;
import com.cm.plugincluster.ad.reward.IRewardVideoAdLoader;
import com.cmcm.ad.common.log.AdLog;
import com.cmcm.ad.video.AdExecutor;

/**
 * Tries the reward loaders one at a time in list order and stops at the first that reports
 * success.
 */
class RewardLoadTask implements Runnable {
    final RewardLoadManager manager;
    final boolean sequential;
    final int timeout;
    final IRewardVideoAdLoadListener listener;

    RewardLoadTask(RewardLoadManager manager, boolean sequential, int timeout, IRewardVideoAdLoadListener listener) {
        this.manager = manager;
        this.sequential = sequential;
        this.timeout = timeout;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The size is read once, before the loop starts.
        int count = manager.loaders.size();
        for (int i = 0; i < count; i++) {
            IRewardVideoAdLoader loader = manager.loaders.get(i);
            try {
                // cancel() runs while manager.task still refers to the previous loader's callable,
                // just before the field is replaced.
                manager.cancel();
                manager.task = new RewardLoadCallable(i == count - 1, loader, manager.placeId, sequential, timeout,
                        listener, manager.handler);
                // get() waits for the callable's result: true ends the loop, while false or an
                // exception moves on. With three loaders where the second succeeds, the third is
                // never tried.
                if (AdExecutor.getExecutor().submit(manager.task).get()) {
                    break;
                }
            } catch (Exception e) {
                // Interruption and execution failures from get() land here too; they are logged
                // and the next loader is tried.
                AdLog.info("RewardAd", manager.placeId + ":" + loader.getClass().getSimpleName()
                        + " request reward video ad occur exception, message is " + e);
            }
        }
    }
}
