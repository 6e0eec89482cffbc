/*
 * Reads two stored times from the shared service config, where zero means no record; each call
 * reads them fresh.
 */
package com.ixvatra.security.newmain.junk;

import com.alterel.hpsharelib.configmanager.ServiceConfigManager;

/**
 * When junk was last cleaned (by the junk manager) and last scanned (opened from the junk card).
 */
public class JunkCleanHistory {
    private static final long THREE_DAYS_MS = 3 * 24 * 60 * 60 * 1000L;

    public static boolean hasCleanRecord() {
        return ServiceConfigManager.getInstance().getJunkStdLastCleanTime() > 0;
    }

    public static boolean hasScanRecord() {
        return ServiceConfigManager.getInstance().getJunkSizeForNewMainHeaderTime() > 0;
    }

    /** The later of the two records is more than three days old. */
    public static boolean isOverThreeDays() {
        ServiceConfigManager config = ServiceConfigManager.getInstance();
        // Example: cleaned four days ago and scanned one day ago, the later record is one day old,
        // so the result is false. With no records both times are zero, so any current time counts
        // as over three days.
        long last = Math.max(config.getJunkStdLastCleanTime(), config.getJunkSizeForNewMainHeaderTime());
        return System.currentTimeMillis() - last > THREE_DAYS_MS;
    }
}
