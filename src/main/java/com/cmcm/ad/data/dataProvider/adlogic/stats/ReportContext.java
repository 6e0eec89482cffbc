/*
 * Each instance records the wall-clock milliseconds at creation; current() simply makes a new one.
 */
package com.cmcm.ad.data.dataProvider.adlogic.stats;

/**
 * When a report was made.
 */
public class ReportContext {
    private final long time = System.currentTimeMillis();

    public static ReportContext current() {
        return new ReportContext();
    }

    public long getTime() {
        return time;
    }
}
