/*
 * Singleton that formats view, active and event rows as query-style strings and sends each one,
 * with its table name, to the host's IAdSdkReporter. Rows reported before setReporter are dropped,
 * not queued. The three get*Reporter methods all return this same instance.
 */
package com.cmcm.ad.report;

import com.cm.plugincluster.ad.IAd;
import com.cm.plugincluster.ad.data.IAdSdkReporter;

/**
 * Report hub: builds the ad rows and hands them to the host's reporter once it is set.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private IAdSdkReporter reporter;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void setReporter(IAdSdkReporter reporter) {
        this.reporter = reporter;
    }

    public AdManager getViewReporter() {
        return this;
    }

    public AdManager getActiveReporter() {
        return this;
    }

    public AdManager getEventReporter() {
        return this;
    }

    public void reportView(String posId, int from, int action, int type, IAd ad) {
        // A null ad writes source=0. Posid 5, from 1, action 2, type 3 and source 4 give
        // posid=5&from=1&action=2&type=3&source=4.
        report("cm_ad_view", "posid=" + posId + "&from=" + from + "&action=" + action + "&type=" + type
                + "&source=" + (ad == null ? 0 : ad.getAdSourceType()));
    }

    public void reportActive(String posId) {
        report("cm_ad_active", "posid=" + posId);
    }

    public void report(String posId, String event, String extra, int code) {
        // Writes to the cm_ad_event table; not to be confused with the two-argument report, which
        // takes a table name.
        report("cm_ad_event", "posid=" + posId + "&event=" + event + "&extra=" + extra + "&code=" + code);
    }

    public void report(String table, String row) {
        // With no reporter set, the row is discarded.
        if (reporter != null) {
            reporter.report(table, row);
        }
    }
}
