/*
 * Receives the loaded IFullScreenVideoAd, or an error code and message.
 */
package com.cm.plugincluster.ad.video.fullscreen;

/**
 * Result of loading a full-screen video ad.
 */
public interface IFullScreenVideoAdLoadListener {
    void onFullScreenVideoAdLoad(IFullScreenVideoAd ad);

    void onError(int code, String msg);
}
