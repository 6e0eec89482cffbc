/*
 * Click listener that asks the wrapper to toggle its menu, so each click flips the menu between
 * shown and hidden.
 */
package com.alterel.ui.app.market.widget;

import android.view.View;

/** The menu button: shows or hides the page's menu. */
class CommonLayoutClickListener implements View.OnClickListener {
    private final MarketWebViewWrapper wrapper;

    CommonLayoutClickListener(MarketWebViewWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(View v) {
        wrapper.toggleMenu();
    }
}
