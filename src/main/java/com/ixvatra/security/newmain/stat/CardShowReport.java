/*
 * Setters fill the three fields and report sends them, unset ones as 0, to the
 * cm_newmain_card_show table.
 */
package com.ixvatra.security.newmain.stat;

import com.alterel.kinfoc.KInfocClient;

/**
 * The one-time stat that the main screen's cards came into view.
 */
public class CardShowReport {
    /**
     * Public flag for callers; report neither reads nor sets it, so each call sends another row.
     */
    public boolean reported;
    private int action;
    private int source;
    private int cardId;

    public void setAction(int action) {
        this.action = action;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public void report() {
        KInfocClient.getInstance().reportData("cm_newmain_card_show", "action=" + action + "&source=" + source
                + "&card=" + cardId);
    }
}
