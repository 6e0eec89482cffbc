/*
 * Routes clicks to MarketWebViewWrapper.onBackPressed, the same method the activity calls for the
 * back key, so both share one back logic.
 */
package com.alterel.ui.app.market.widget;

import android.view.View;

/** The back button of the title bar: goes back like the back key. */
class DelTypeClickListener implements View.OnClickListener {
    private final MarketWebViewWrapper wrapper;

    DelTypeClickListener(MarketWebViewWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(View v) {
        wrapper.onBackPressed();
    }
}
