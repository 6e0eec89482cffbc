/*
 * Thread that sends one cm_wizard_card_click stats row with the card id and the wrapper's
 * fromSource; call start, not run, to keep the work off the caller's thread.
 */
package com.alterel.ui.app.market.widget;

import com.alterel.kinfoc.KInfocClient;

/** Reports in the background that a wizard card opened the share page. */
class GameBoostClickListener extends Thread {
    private final MarketWebViewWrapper wrapper;
    private final int cid;

    GameBoostClickListener(MarketWebViewWrapper wrapper, int cid) {
        this.wrapper = wrapper;
        this.cid = cid;
    }

    @Override
    public void run() {
        KInfocClient.getInstance().reportData("cm_wizard_card_click", "cid=" + cid + "&from=" + wrapper.fromSource);
    }
}
