/*
 * Posted work bound to one card view and one ViewHelper; each run looks the icon up again and asks
 * the helper to redraw it.
 */
package com.ixvatra.security.newmain.mainlistitem;

import android.view.View;

import com.ixvatra.security.util.ViewHelper;

/**
 * Retries the recommend card's icon: shows the cloud's icon once its local file has arrived.
 */
class FeedbackResultEvent implements Runnable {
    final TurnTableMainResultPageDefaultCardView view;
    final ViewHelper helper;

    FeedbackResultEvent(TurnTableMainResultPageDefaultCardView view, ViewHelper helper) {
        this.view = view;
        this.helper = helper;
    }

    @Override
    public void run() {
        View icon = view.findViewById(com.umeng.umcrash.R.id.icon);
        // The helper reads the url from the tag, so the tag must be set before apply is called.
        icon.setTag(view.iconUrl);
        helper.apply(icon);
    }
}
