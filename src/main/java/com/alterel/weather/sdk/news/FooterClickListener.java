/*
 * A click anywhere on the footer calls openAppStoreLink, the same target as the ad button's
 * listener.
 */
package com.alterel.weather.sdk.news;

import android.view.View;

/**
 * The footer ad: opens the app's store page.
 */
class FooterClickListener implements View.OnClickListener {
    private final NewsWebActivity activity;

    FooterClickListener(NewsWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openAppStoreLink();
    }
}
