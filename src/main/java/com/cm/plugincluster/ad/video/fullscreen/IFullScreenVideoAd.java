/*
 * Exposes report values: place id, package name, parameter id and resource type.
 * setInteractionListener registers the listener that receives events while the ad is shown through
 * show(activity).
 */
package com.cm.plugincluster.ad.video.fullscreen;

import android.app.Activity;

/**
 * A loaded full-screen video ad.
 */
public interface IFullScreenVideoAd {
    String getPlaceId();

    String getRptPkgName();

    String getParameterId();

    int getRptResType();

    void setInteractionListener(IFullScreenVideoAdInteractionListener listener);

    void show(Activity activity);
}
