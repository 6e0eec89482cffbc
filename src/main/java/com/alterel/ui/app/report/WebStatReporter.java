/*
 * Sends one cm_market_webstat row, its five arguments written as key=value pairs joined by &.
 */
package com.alterel.ui.app.report;

import com.alterel.kinfoc.KInfocClient;

/** Reports how a market web page was used: its load time and the time spent on it. */
public class WebStatReporter {
    public void report(int itemType, String posId, long loadTime, int stayTime, int result) {
        KInfocClient.getInstance().reportData("cm_market_webstat", "type=" + itemType + "&posid=" + posId
                + "&loadtime=" + loadTime + "&staytime=" + stayTime + "&result=" + result);
    }
}
