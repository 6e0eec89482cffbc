/*
 * Reads each location field straight from the preferences on every call, so the values reflect the
 * last write.
 */
package com.alterel.pluginscommonlib;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvatra.security.AppHolder;

/**
 * The user's location as the host's location service stores it (SharedPreferences "lbs");
 * region state 0 means no region is set.
 */
public class FeedBackDataCallback {
    private static SharedPreferences prefs() {
        // The platform caches SharedPreferences by name, so fetching them on every call doesn't
        // reread the file.
        return AppHolder.getContext().getSharedPreferences("lbs", Context.MODE_PRIVATE);
    }

    public static String getProvince() {
        // Each string getter returns null when that field was never stored.
        return prefs().getString("province", null);
    }

    public static String getCity() {
        return prefs().getString("city", null);
    }

    public static String getDistrict() {
        return prefs().getString("district", null);
    }

    public static String getCountry() {
        return prefs().getString("country", null);
    }

    public static int getRegionState() {
        return prefs().getInt("region_state", 0);
    }
}
