/*
 * Holds the ordered full-screen video loaders for one place and starts a background
 * FullScreenLoadTask that tries them in turn. The task stores its current FullScreenLoadCallable
 * in task, and cancel uses that to stop the loader in progress.
 */
package com.cmcm.ad.fullscreen.loader;

import android.content.Context;
import android.os.Handler;

import com.cm.plugincluster.ad.video.fullscreen.IFullScreenVideoAdLoadListener;
import com.cm.plugincluster.ad.video.fullscreen.IFullScreenVideoAdLoader;
import com.cmcm.ad.video.AdExecutor;
import com.cmcm.ad.video.AdLoaderFactory;

import java.util.List;

public class FullScreenLoadManager {

    Handler handler;
    List<IFullScreenVideoAdLoader> loaders;
    String placeId;
    FullScreenLoadCallable task;

    public FullScreenLoadManager(Context context, String placeId, Handler handler) {
        this.handler = handler;
        this.placeId = placeId;
        // The loader list is built once here and never rebuilt, unlike in RewardLoadManager.
        this.loaders = AdLoaderFactory.createFullScreenLoaders(context, placeId);
    }

    public List<IFullScreenVideoAdLoader> getLoaders() {
        return loaders;
    }

    /**
     * Returns at once, because the loaders run on the shared executor. In the task, isExpand
     * becomes sequential.
     */
    public void loadAd(boolean isExpand, int timeout, IFullScreenVideoAdLoadListener listener) {
        AdExecutor.getExecutor().execute(new FullScreenLoadTask(this, isExpand, timeout, listener));
    }

    public void cancel() {
        // Does nothing until the first callable has been created.
        if (task != null) {
            task.cancel();
        }
    }
}
