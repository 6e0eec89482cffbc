/*
 * Hands out the channel id string compiled into this build, unchanged at run time.
 */
package com.alterel.hpsharelib.base;

/** Facts of this build. */
public class Commons {
    /** The distribution channel this build was made for. */
    private static final String CHANNEL_ID = "100001";

    public static String getChannelIdString() {
        return CHANNEL_ID;
    }
}
