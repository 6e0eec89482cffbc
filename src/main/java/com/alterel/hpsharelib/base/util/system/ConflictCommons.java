/*
 * Exposes a compile-time edition flag through isCNVersion, fixed to true in this build.
 */
package com.alterel.hpsharelib.base.util.system;

/**
 * Build edition flags.
 */
public class ConflictCommons {
    /** This build is the CN edition (its ad networks and cloud keys are the CN ones). */
    private static final boolean CN_VERSION = true;

    public static boolean isCNVersion() {
        return CN_VERSION;
    }
}
