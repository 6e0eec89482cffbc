/*
 * Runs the manager's loaders one after another on the shared executor, blocking on each one until
 * it returns; a success ends the chain. Each attempt first cancels the previous callable and then
 * replaces manager.task, so the manager's cancel acts on the latest attempt.
 */
package com.cmcm.ad.fullscreen.loader;

import com.cm.plugincluster.ad.video.fullscreen.IFullScreenVideoAdLoadListener;
import com.cm.plugincluster.ad.video.fullscreen.IFullScreenVideoAdLoader;
import com.cmcm.ad.common.log.AdLog;
import com.cmcm.ad.video.AdExecutor;

class FullScreenLoadTask implements Runnable {
    final FullScreenLoadManager manager;
    final boolean sequential;
    final int timeout;
    final IFullScreenVideoAdLoadListener listener;

    FullScreenLoadTask(final FullScreenLoadManager manager, boolean sequential, int timeout, IFullScreenVideoAdLoadListener listener) {
        this.manager = manager;
        this.sequential = sequential;
        this.timeout = timeout;
        this.listener = listener;
    }

    @Override
    public void run() {
        int count = manager.loaders.size();
        for (int i = 0; i < count; i++) {
            IFullScreenVideoAdLoader loader = manager.loaders.get(i);
            try {
                AdLog.info("FullScreenAd", manager.placeId + ": use " + loader.getClass().getSimpleName() + " load full screen video ad ");
                manager.cancel();
                // The first argument is true only for the last loader; with three loaders, only i
                // == 2 passes true.
                manager.task = new FullScreenLoadCallable(i == count - 1, loader, manager.placeId, sequential, timeout, listener, manager.handler);

                // wait for this loader; stop trying further loaders once one succeeds
                Boolean result = AdExecutor.getExecutor().submit(manager.task).get();
                // A false result moves on to the next loader; a null result throws on unboxing and
                // is caught below like any other failure.
                if (result) {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                AdLog.info("FullScreenAd", manager.placeId + ":" + loader.getClass().getSimpleName() + " request full screen video ad occur exception, message is " + e.toString());
            }
        }

        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        AdLog.info("FullScreenAd", manager.placeId + ": FullScreenVideoAdThreadPoolHelper [loadFullScreenVideoAd] finish");
    }
}
