/*
 * A click on the menu button calls the activity's toggleMenu, the same call the MENU key makes.
 */
package com.alterel.weather.sdk.news;

import android.view.View;

/**
 * The menu button: opens or closes the page menu.
 */
class MenuButtonClickListener implements View.OnClickListener {
    private final NewsWebActivity activity;

    MenuButtonClickListener(NewsWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleMenu();
    }
}
