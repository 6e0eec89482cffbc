/*
 * Reacts to two broadcast actions for the wrapper: the scan-finished action calls the page's
 * onRedPacketScanFinished script, the other finishes the wrapper's activity, and any other action
 * is ignored.
 */
package com.alterel.ui.app.market.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alterel.hpcommonlib.utils.CMBaseReceiver;

/**
 * The red-packet page's broadcasts: a finished scan is passed on to the page, a finished red-packet
 * page closes the screen.
 */
class RedPacketReceiver extends CMBaseReceiver {
    private final MarketWebViewWrapper wrapper;

    RedPacketReceiver(MarketWebViewWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("action_redpacket_finishscan".equals(intent.getAction())) {
            // With no web view yet, the scan result is dropped and not retried later.
            if (wrapper.webView != null) {
                wrapper.webView.loadUrl("javascript:onRedPacketScanFinished()");
            }
        } else if ("action_redpacket_finishh5".equals(intent.getAction())) {
            Activity activity = wrapper.getActivity();
            // When the wrapper has no activity, the finish request is lost.
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
