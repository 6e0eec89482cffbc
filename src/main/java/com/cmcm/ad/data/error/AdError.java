/*
 * Wraps an int code, made either from the constants here or from a failing load's code passed
 * through unchanged.
 */
package com.cmcm.ad.data.error;

/**
 * Error handed to ad listeners.
 */
public class AdError {
    public static final int NETWORK = 2;
    public static final int NO_FILL = 3;
    public static final int DISABLED = 9;

    private final int code;

    public AdError(int code) {
        this.code = code;
    }

    public int getErrorCode() {
        return code;
    }
}
