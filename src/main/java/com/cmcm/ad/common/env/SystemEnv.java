/*
 * Decides from the SDK level and the overlay permission which window types may be used. The toast
 * type is needed only below O when overlays are not allowed, and is usable only below N_MR1.
 */
package com.cmcm.ad.common.env;

import android.os.Build;
import android.provider.Settings;

import com.cmcm.ad.Config;

/**
 * Which window types an ad dialog without an Activity may use on this system.
 */
public class SystemEnv {
    public static boolean isAlertWindowAllowed() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || Settings.canDrawOverlays(Config.getInstance().getApplicationContext());
    }

    public static boolean isToastWindowRequired() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O && !isAlertWindowAllowed();
    }

    public static boolean isToastWindowEnabled() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1;
    }
}
