package com.ixvatra.security.splash;

public class SplashUtils {
    private static long lastCheck = 0;

    /**
     * Returns true for every id.
     */
    public static boolean isEnabled(int formId) {
        return true;
    }

    /**
     * getLevel always returns 3 here, so this always yields 4.
     */
    public static byte getStatus() {
        int level = getLevel();
        switch (level) {
            case 2:
                return (byte) 3;
            case 3:
                return (byte) 4;
            default:
                return (byte) 0;
        }
    }

    public static int getLevel() {
        return 3;
    }
}
