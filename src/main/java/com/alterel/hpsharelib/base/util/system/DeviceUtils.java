/*
 * Probes Build by reflection for a hasSmartBar method, and forwards dp-to-px conversion to
 * DimenUtils.
 */
package com.alterel.hpsharelib.base.util.system;

import android.content.Context;
import android.os.Build;

import com.alterel.base.util.system.DimenUtils;

/**
 * Device features.
 */
public class DeviceUtils {
    /** Whether the device has a Meizu SmartBar (its Build has a hasSmartBar method saying so). */
    public static boolean hasSmartBar() {
        try {
            return (Boolean) Build.class.getMethod("hasSmartBar").invoke(null);
        } catch (Exception e) {
            // A missing method, a failed call, a null result (which fails the unboxing) or a
            // non-Boolean result all give false.
            return false;
        }
    }

    public static int dip2px(Context context, float dp) {
        return DimenUtils.dp2px(context, dp);
    }
}
