/*
 * Sends the given action code as one cm_market_pick row.
 */
package com.alterel.ui.app.stat;

import com.alterel.kinfoc.KInfocClient;

/**
 * Stat row of the market's editor picks.
 */
public class MarketPickStat {
    public static void report(int action) {
        KInfocClient.getInstance().reportData("cm_market_pick", "action=" + action);
    }
}
