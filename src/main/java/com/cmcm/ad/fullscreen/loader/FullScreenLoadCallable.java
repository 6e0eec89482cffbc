/*
 * Adapts one IFullScreenVideoAdLoader to the shared VideoLoadCallable flow. startLoad makes this
 * object the loader's listener, and the loader's success and error callbacks go into the base
 * class through onLoaded and onFailed. The base class then calls tellLoaded or tellError, which
 * forward to the outer listener.
 */
package com.cmcm.ad.fullscreen.loader;

import android.os.Handler;

import com.cm.plugincluster.ad.video.fullscreen.IFullScreenVideoAd;
import com.cm.plugincluster.ad.video.fullscreen.IFullScreenVideoAdLoadListener;
import com.cm.plugincluster.ad.video.fullscreen.IFullScreenVideoAdLoader;
import com.cmcm.ad.video.VideoLoadCallable;

/**
 * Loads a full-screen video ad with one loader.
 */
class FullScreenLoadCallable extends VideoLoadCallable<IFullScreenVideoAd> implements IFullScreenVideoAdLoadListener {
    private final IFullScreenVideoAdLoader loader;
    private final IFullScreenVideoAdLoadListener listener;

    FullScreenLoadCallable(boolean isLast, IFullScreenVideoAdLoader loader, String placeId, boolean sequential,
            int timeout, IFullScreenVideoAdLoadListener listener, Handler handler) {
        super(isLast, sequential, timeout, handler);
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    protected void startLoad() {
        // Results come back to this object's callbacks below, not straight to the outer listener.
        loader.loadAd(this);
    }

    @Override
    public void onFullScreenVideoAdLoad(IFullScreenVideoAd ad) {
        onLoaded(ad);
    }

    @Override
    public void onError(int code, String msg) {
        onFailed(code, msg);
    }

    @Override
    protected void tellLoaded(IFullScreenVideoAd ad) {
        // Reached from the base class, not from the loader callbacks directly.
        listener.onFullScreenVideoAdLoad(ad);
    }

    @Override
    protected void tellError(int code, String msg) {
        listener.onError(code, msg);
    }
}
