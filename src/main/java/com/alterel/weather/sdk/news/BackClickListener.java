/*
 * The title's back button calls onBackPressed, so it follows whatever the activity does for the
 * back key.
 */
package com.alterel.weather.sdk.news;

import android.view.View;

/**
 * The title's back button: same as the back key.
 */
class BackClickListener implements View.OnClickListener {
    private final NewsWebActivity activity;

    BackClickListener(NewsWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
