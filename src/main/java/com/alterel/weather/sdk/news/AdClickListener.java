/*
 * Passes a click on the footer ad's button to the activity's openAppStoreLink.
 */
package com.alterel.weather.sdk.news;

import android.view.View;

/**
 * The footer ad's button: opens the app's store page.
 */
class AdClickListener implements View.OnClickListener {
    private final NewsWebActivity activity;

    AdClickListener(NewsWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openAppStoreLink();
    }
}
