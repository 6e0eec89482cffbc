/*
 * Fixed splash settings: every source is enabled and the level is always 3.
 */
package com.ixvatra.security.splash;

public class SplashUtils {
    private static long lastCheck = 0;

    public static boolean isEnabled(int source) {
        return true;
    }

    /**
     * Level 2 maps to 3, level 3 to 4 and anything else to 0; with getLevel fixed at 3, this
     * returns 4.
     */
    public static byte getStatus() {
        switch (getLevel()) {
            case 2:
                return 3;
            case 3:
                return 4;
            default:
                return 0;
        }
    }

    public static int getLevel() {
        return 3;
    }
}
