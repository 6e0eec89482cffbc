/*
 * The activity's MENU request calls its toggleMenu, opening or closing the page menu.
 */
package com.alterel.weather.sdk.news;

import com.alterel.hpsharelib.base.activity.BaseActivity;

/**
 * The MENU key opens or closes the page menu.
 */
class ToggleMenuListener implements BaseActivity.OnToggleMenuListener {
    private final NewsWebActivity activity;

    ToggleMenuListener(NewsWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggleMenu() {
        activity.toggleMenu();
    }
}
