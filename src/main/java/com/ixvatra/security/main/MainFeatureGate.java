/*
 * Keeps one process-wide flag that the main fragment sets on resume and clears on pause. It is
 * volatile so that other threads read the latest value.
 */
package com.ixvatra.security.main;

/**
 * Whether the main screen is in front; its refreshes wait while another screen covers it.
 */
public class MainFeatureGate {
    private static volatile boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean inFront) {
        enabled = inFront;
    }
}
