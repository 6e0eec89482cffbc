/*
 * Reads switch values from the cloud config store by passing every argument unchanged to
 * CloudConfigDataGetter, so both classes always see the same values.
 */
package com.alterel.pluginscommonlib;

import com.alterel.hpsharelib.recommendapps.CloudConfigDataGetter;

/**
 * Switch settings; the same store as CloudConfigDataGetter.
 */
public class SwitchConfig {
    public static String getStringValue(int func, String section, String key, String def) {
        return CloudConfigDataGetter.getStringValue(func, section, key, def);
    }

    public static boolean getBooleanValue(int func, String section, String key, boolean def) {
        return CloudConfigDataGetter.getBooleanValue(func, section, key, def);
    }
}
