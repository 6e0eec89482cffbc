/*
 * The methods take no arguments, so a callback learns only that a show or click happened, not
 * which ad it was.
 */
package com.cmcm.ad.video.fullscreen.listener;

/**
 * Told when the full-screen ad of a loader is shown and clicked.
 */
public interface AdLoaderCallback {
    void notifyShow();

    void notifyClick();
}
