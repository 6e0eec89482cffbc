/*
 * Reads one boolean flag for each hole type.
 */
package com.alterel.internalapp.ad.ui;

import android.content.Context;

import com.ixvatra.security.AppHolder;

/**
 * Whether the core plugin's scan found a system hole of a type (1 SMS, 2 towel root, 3 broad
 * anywhere, 4 installer hijacking, 5 stagefright); read from the SharedPreferences file
 * "core_plugin" (key "hole_detected_" + type) that the plugin fills.
 */
public class HoleTypeNames {
    public static boolean isHoleDetected(int type) {
        // A flag that was never written reads false, so nothing counts as detected before the
        // plugin writes; type 3 reads "hole_detected_3".
        return AppHolder.getContext().getSharedPreferences("core_plugin", Context.MODE_PRIVATE)
                .getBoolean("hole_detected_" + type, false);
    }
}
