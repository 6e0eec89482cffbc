package com.alterel.ui.app.market.config;

/** Settings of the market's protocol. */
public class MarketConfig {
    /** Version of the market protocol that the app speaks, sent to its pages. */
    public static final int VERSION = 1;
}
