/*
 * Runnable that shows a short toast with the market_web_copied text, using the LocalJSNotify's
 * activity; it must run on the main thread for the toast to show.
 */
package com.alterel.ui.app.market.widget;

import android.widget.Toast;

import com.yh.android.security.R;

/** Tells the user that the exchange code was copied. */
class CopiedToastRunnable implements Runnable {
    private final MarketWebViewWrapper.LocalJSNotify notify;

    CopiedToastRunnable(MarketWebViewWrapper.LocalJSNotify notify) {
        this.notify = notify;
    }

    @Override
    public void run() {
        Toast.makeText(notify.mActivity, R.string.market_web_copied, Toast.LENGTH_SHORT).show();
    }
}
