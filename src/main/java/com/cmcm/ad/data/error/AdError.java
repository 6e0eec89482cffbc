package com.cmcm.ad.data.error;

/**
 * Error handed to ad listeners (9 = ads disabled).
 */
public class AdError {
    private final int code;

    public AdError(int code) {
        this.code = code;
    }

    public int getErrorCode() {
        return code;
    }
}
