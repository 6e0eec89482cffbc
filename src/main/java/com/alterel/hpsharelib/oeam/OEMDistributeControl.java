/*
 * Holds one fixed answer: isStartPagePrivacyEnable returns false on every call, with no state or
 * input.
 */
package com.alterel.hpsharelib.oeam;

/**
 * Switches of a phone maker's pre-installed build. This is the app's own build: the maker's
 * privacy start page switch is off, so the app shows its own privacy page.
 */
public class OEMDistributeControl {
    public static boolean isStartPagePrivacyEnable() {
        return false;
    }
}
