/*
 * Passes the activity's menu-toggle request on to the wrapper, but only while the activity isn't
 * finishing, so no popup opens on a closing screen.
 */
package com.alterel.ui.app.market.widget;

import com.alterel.hpsharelib.base.activity.BaseActivity;

/** Shows or hides the page's menu when the screen's MENU key asks for it. */
class ToggleMenuListener implements BaseActivity.OnToggleMenuListener {
    private final MarketWebViewWrapper wrapper;
    private final BaseActivity activity;

    ToggleMenuListener(MarketWebViewWrapper wrapper, BaseActivity activity) {
        this.wrapper = wrapper;
        this.activity = activity;
    }

    @Override
    public void onToggleMenu() {
        if (!activity.isFinishing()) {
            wrapper.toggleMenu();
        }
    }
}
