/*
 * Sends one stats row named cm_security_push through KInfocClient, formatted as
 * type=<type>&action=<action>, with the bytes printed as signed decimal numbers.
 */
package com.alterel.security.report;

import com.alterel.kinfoc.KInfocClient;

/**
 * Stats row of the security app push notification: its kind and the action (1 shown).
 */
public class SecurityReportEvent {
    private final byte type;
    private final byte action;

    public SecurityReportEvent(byte type, byte action) {
        this.type = type;
        this.action = action;
    }

    public void report() {
        KInfocClient.getInstance().reportData("cm_security_push", "type=" + type + "&action=" + action);
    }
}
