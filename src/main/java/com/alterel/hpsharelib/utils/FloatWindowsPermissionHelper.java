/*
 * Answers whether this app may draw overlay windows, using Settings.canDrawOverlays, which exists
 * from API level 23.
 */
package com.alterel.hpsharelib.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * Overlay (floating window) permission state.
 */
public class FloatWindowsPermissionHelper {
    public static boolean isAlertWindowPermissionOn(Context context) {
        return Settings.canDrawOverlays(context);
    }
}
