/*
 * Builds the market's user agent once and hands it out; getUserAgent gives null until
 * initUserAgent has run, and both are synchronized so the value is built only once.
 */
package com.alterel.hpsharelib.market.transport;

import com.alterel.ui.app.market.config.MarketConfig;

/** The user agent of the market's requests and pages. */
public class MarketHttpConfig {
    private static String userAgent;

    public static synchronized void initUserAgent() {
        if (userAgent == null) {
            // The agent is the system "http.agent" value (empty if unset), then " Market/", the
            // version and a trailing space.
            userAgent = System.getProperty("http.agent", "") + " Market/" + MarketConfig.VERSION + " ";
        }
    }

    public static synchronized String getUserAgent() {
        return userAgent;
    }
}
