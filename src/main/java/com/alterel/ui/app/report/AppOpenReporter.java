/*
 * setData stores the action, source and category and returns this for chaining; report then sends
 * them as one cm_market_appopen row, or zeros if setData never ran.
 */
package com.alterel.ui.app.report;

import com.alterel.kinfoc.KInfocClient;

/** Reports an installed app opened from the market. */
public class AppOpenReporter {
    private int action;
    private int from;
    private int category;

    public AppOpenReporter setData(int action, int from, int category) {
        this.action = action;
        this.from = from;
        this.category = category;
        return this;
    }

    public void report() {
        KInfocClient.getInstance().reportData("cm_market_appopen", "action=" + action + "&from=" + from
                + "&category=" + category);
    }
}
