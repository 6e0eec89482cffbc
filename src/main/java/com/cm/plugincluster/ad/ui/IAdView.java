/*
 * bindData takes the IAd and changeAdStyle takes a style; two listeners hear about resource
 * readiness and user actions. show displays the ad, and getView returns the Android view that goes
 * into a layout.
 */
package com.cm.plugincluster.ad.ui;

import android.view.View;

import com.cm.plugincluster.ad.IAd;

/**
 * A view that shows one ad.
 */
public interface IAdView {
    void bindData(IAd ad);

    void changeAdStyle(IAdViewStyle style);

    void setAdResPrepareListener(IAdResPrepareListener listener);

    void setAdOperatorListener(IAdOperatorListener listener);

    void show();

    View getView();
}
