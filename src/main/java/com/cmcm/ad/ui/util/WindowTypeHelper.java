/*
 * Answers API-level and overlay-permission questions for dialogs shown outside an Activity, using
 * the app context from AppContextHolder.
 */
package com.cmcm.ad.ui.util;

import android.os.Build;
import android.provider.Settings;

import com.alterel.pluginscommonlib.AppContextHolder;

/**
 * Which window a dialog shown from a non-Activity context needs.
 */
public class WindowTypeHelper {
    /** Below API 26 such a dialog needs a system window type; from 26 the overlay type serves. */
    public static boolean isSystemWindowNeeded() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
    }

    /** An alert window once the app may draw over other apps. */
    public static boolean isAlertWindowPreferred() {
        // Below API 23 the overlay permission is granted at install time, so the answer is true;
        // from 23 on, Settings.canDrawOverlays decides.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(AppContextHolder.getContext());
    }

    /** The user is guided to the overlay permission while the app may not draw over other apps. */
    public static boolean isPermissionGuideNeeded() {
        return !isAlertWindowPreferred();
    }
}
