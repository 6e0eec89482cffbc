/*
 * Click listener for the footer ad's button that calls openFooterAdMarket, the same action
 * FooterClickListener runs for the footer itself.
 */
package com.alterel.ui.app.market.widget;

import android.view.View;

/** The footer ad's button: opens the advertised app in the store. */
class FooterAdButtonClickListener implements View.OnClickListener {
    private final MarketWebViewWrapper wrapper;

    FooterAdButtonClickListener(MarketWebViewWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(View v) {
        wrapper.openFooterAdMarket();
    }
}
