/*
 * One boolean reports success. It is set through IAdView or IAdSdk.createAdView.
 */
package com.cm.plugincluster.ad.ui;

/**
 * Told when an ad view's resources (image, video) are ready or failed.
 */
public interface IAdResPrepareListener {
    void onAdResPrepared(boolean success);
}
