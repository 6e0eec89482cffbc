/*
 * Static reporters that turn two bytes into a key=value row for the entry table or the card table.
 */
package com.ixvatra.security.newmain.stat;

import com.alterel.kinfoc.KInfocClient;

/**
 * The main screen's card stats: action 1 = shown, 2 = clicked.
 */
public class StatReporter {
    /** A card's entry, numbered by card id - 100. */
    public static void report(byte entry, byte action) {
        KInfocClient.getInstance().reportData("cm_newmain_entry", "entry=" + entry + "&action=" + action);
    }

    public static void reportCard(byte card, byte action) {
        // Bytes print signed, so a card number past 127 shows as negative.
        KInfocClient.getInstance().reportData("cm_newmain_card", "card=" + card + "&action=" + action);
    }
}
