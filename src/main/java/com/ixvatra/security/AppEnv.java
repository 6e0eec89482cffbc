/*
 * Constant build flags: both methods return fixed values, so code that branches on them always
 * takes the same path.
 */
package com.ixvatra.security;

/**
 * Build flags.
 */
public class AppEnv {
    /** This is the normal build, not a special (partner) one. */
    public static boolean isSpecialBuild() {
        return false;
    }

    /** Databases may go to the SD card when the device is short of room. */
    public static boolean isDbOnSdEnabled() {
        return true;
    }
}
