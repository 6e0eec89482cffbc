/*
 * Reads the TT enable switch from cloud config on every call, defaulting to enabled when the key
 * is absent.
 */
package com.cmcm.ad.toutiao;

import com.alterel.hpsharelib.recommendapps.CloudConfigDataGetter;

/**
 * Whether the Pangle (Toutiao) ad SDK is used: on unless the cloud switch "toutiao/enable" is off.
 */
public class ToutiaoSupport {
    public static boolean isEnabled() {
        return CloudConfigDataGetter.getBooleanValue(1, "toutiao", "enable", true);
    }
}
