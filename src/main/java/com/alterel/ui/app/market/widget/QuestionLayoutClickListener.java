/*
 * On a click, retries the wrapper's page: the loading view is shown first, then the load starts
 * again.
 */
package com.alterel.ui.app.market.widget;

import android.view.View;

/** Retry of the error view: loads the page again. */
class QuestionLayoutClickListener implements View.OnClickListener {
    private final MarketWebViewWrapper wrapper;

    QuestionLayoutClickListener(MarketWebViewWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(View v) {
        wrapper.showLoadingView();
        wrapper.loadUrl();
    }
}
