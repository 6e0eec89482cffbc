/*
 * Covers show, bar click, close, completion and skip, plus an error with a code and message. It is
 * set through IFullScreenVideoAd.setInteractionListener.
 */
package com.cm.plugincluster.ad.video.fullscreen;

/**
 * Events of a full-screen video ad while it shows.
 */
public interface IFullScreenVideoAdInteractionListener {
    void onAdShow();

    void onAdVideoBarClick();

    void onAdClose();

    void onVideoComplete();

    void onAdError(int code, String msg);

    void onSkippedVideo();
}
