/*
 * Share-dialog callback that sends one cm_market_web_share stats row, formatted as
 * pkg=<packageName>&type=<raidersType>.
 */
package com.alterel.ui.app.market.widget;

import com.alterel.hpsharelib.share.PublicShareDialog;
import com.alterel.kinfoc.KInfocClient;

/** Reports which app the page was shared to. */
class FeedBackDataCallback implements PublicShareDialog.Callback {
    private final MarketWebViewWrapper wrapper;

    FeedBackDataCallback(MarketWebViewWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onShare(String packageName) {
        KInfocClient.getInstance().reportData("cm_market_web_share", "pkg=" + packageName + "&type="
                + wrapper.raidersType);
    }
}
