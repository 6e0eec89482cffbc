/*
 * When the network-state flipper asks for a load, for example from its retry, calls the activity's
 * loadPage.
 */
package com.alterel.weather.sdk.news;

import com.alterel.base.widget.CmNetworkStateViewFlipper;

/**
 * Retry from the error view: loads the page again.
 */
class LoadRequestListener implements CmNetworkStateViewFlipper.RequestLoadCB {
    private final NewsWebActivity activity;

    LoadRequestListener(NewsWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestLoad() {
        activity.loadPage();
    }
}
