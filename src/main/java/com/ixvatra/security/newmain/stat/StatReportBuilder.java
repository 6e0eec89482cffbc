/*
 * Each setter stores one field and returns the builder, so a row is made in one chain that ends in
 * report.
 */
package com.ixvatra.security.newmain.stat;

import com.alterel.kinfoc.KInfocClient;

/**
 * One row of the main screen's ad card stat: action 1 = request, 2 = got, 3 = shown, 4 = clicked.
 */
public class StatReportBuilder {
    private byte action;
    private int position;
    private int sourceType;
    private int showTimes;

    public StatReportBuilder setAction(byte action) {
        this.action = action;
        return this;
    }

    public StatReportBuilder setPosition(int position) {
        this.position = position;
        return this;
    }

    public StatReportBuilder setSourceType(int sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    public StatReportBuilder setShowTimes(int showTimes) {
        this.showTimes = showTimes;
        return this;
    }

    /**
     * Unset fields go out as 0; action 2, position 1, source 5 and one show give
     * "action=2&position=1&source=5&showtimes=1".
     */
    public void report() {
        KInfocClient.getInstance().reportData("cm_newmain_ad", "action=" + action + "&position=" + position
                + "&source=" + sourceType + "&showtimes=" + showTimes);
    }
}
