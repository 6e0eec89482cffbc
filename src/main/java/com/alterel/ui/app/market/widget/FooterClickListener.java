/*
 * Click listener for the whole footer ad that calls openFooterAdMarket, the same action as the
 * footer's button listener.
 */
package com.alterel.ui.app.market.widget;

import android.view.View;

/** The footer ad: opens the advertised app in the store. */
class FooterClickListener implements View.OnClickListener {
    private final MarketWebViewWrapper wrapper;

    FooterClickListener(MarketWebViewWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(View v) {
        wrapper.openFooterAdMarket();
    }
}
