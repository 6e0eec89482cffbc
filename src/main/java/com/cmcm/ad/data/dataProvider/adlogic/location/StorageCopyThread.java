/*
 * Compares Build.MANUFACTURER, ignoring case, with a fixed name; the Context argument is not used.
 */
package com.cmcm.ad.data.dataProvider.adlogic.location;

import android.content.Context;
import android.os.Build;

/**
 * Tells whether the device is a Xiaomi (MIUI) one.
 */
public class StorageCopyThread {
    public static boolean isMiuiDevice(Context context) {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
