/*
 * loadAd takes only the listener, which receives the loaded ad or an error.
 */
package com.cm.plugincluster.ad.video.fullscreen;

/**
 * One network's full-screen video loader.
 */
public interface IFullScreenVideoAdLoader {
    void loadAd(IFullScreenVideoAdLoadListener listener);
}
