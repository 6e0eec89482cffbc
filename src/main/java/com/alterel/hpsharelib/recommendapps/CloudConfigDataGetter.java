/*
 * Reads cloud config values as strings and converts them to the caller's type, falling back to the
 * given default when a value is absent or can't be parsed.
 */
package com.alterel.hpsharelib.recommendapps;

import android.content.Context;

import com.ixvatra.security.AppHolder;

/**
 * Cloud config values. The cloud client stores them as strings in the SharedPreferences file
 * "cloud_config" under "section/key"; an absent or unreadable value gives the caller's default.
 */
public class CloudConfigDataGetter {
    private static String get(String section, String key) {
        // The stored key joins section and key with a slash, e.g. section
        // "recommend_cms_notification" and key "switch_a" read
        // "recommend_cms_notification/switch_a".
        return AppHolder.getContext().getSharedPreferences("cloud_config", Context.MODE_PRIVATE)
                .getString(section + "/" + key, null);
    }

    public static String getStringValue(int func, String section, String key, String defValue) {
        String value = get(section, key);
        // The string is returned untrimmed, so a stored empty string comes back as "" rather than
        // the default.
        return value != null ? value : defValue;
    }

    public static int getIntValue(int func, String section, String key, int defValue) {
        String value = get(section, key);
        try {
            // Surrounding spaces are trimmed first: " 42 " gives 42, while "4.2" or a value past
            // the int range throws and gives the default.
            return value != null ? Integer.parseInt(value.trim()) : defValue;
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /** "true" or "1" is true, "false" or "0" false. */
    public static boolean getBooleanValue(int func, String section, String key, boolean defValue) {
        String value = get(section, key);
        if (value == null) {
            return defValue;
        }
        value = value.trim();
        // Only these four spellings count; "TRUE" is true, but "yes" or "2" falls through to the
        // default.
        if ("true".equalsIgnoreCase(value) || "1".equals(value)) {
            return true;
        }
        if ("false".equalsIgnoreCase(value) || "0".equals(value)) {
            return false;
        }
        return defValue;
    }
}
