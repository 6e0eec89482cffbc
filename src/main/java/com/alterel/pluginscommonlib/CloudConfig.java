/*
 * Forwards to CloudConfigDataGetter with the arguments unchanged, so plugins get the same stored
 * values, trimming, parsing and default fallbacks as the host.
 */
package com.alterel.pluginscommonlib;

import com.alterel.hpsharelib.recommendapps.CloudConfigDataGetter;

/**
 * Cloud config as the plugins read it: the same local store as CloudConfigDataGetter.
 */
public class CloudConfig {
    public static int getIntValue(int function, String section, String key, int defValue) {
        return CloudConfigDataGetter.getIntValue(function, section, key, defValue);
    }

    public static boolean getBooleanValue(int function, String section, String key, boolean defValue) {
        return CloudConfigDataGetter.getBooleanValue(function, section, key, defValue);
    }
}
