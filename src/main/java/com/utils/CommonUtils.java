/*
 * Static helpers that read device identity from the system: the secure Android ID setting, the
 * configured mobile country code as a decimal string, and the display size in pixels as
 * width*height.
 */
package com.utils;

import android.content.Context;
import android.provider.Settings;
import android.util.DisplayMetrics;

/** Device identity for the market's requests. */
public class CommonUtils {
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The mobile country code of the SIM's network, 0 when there is none. */
    public static String getMCC(Context context) {
        return String.valueOf(context.getResources().getConfiguration().mcc);
    }

    public static String getResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // For example, a 1080 by 1920 display gives 1080*1920.
        return dm.widthPixels + "*" + dm.heightPixels;
    }
}
