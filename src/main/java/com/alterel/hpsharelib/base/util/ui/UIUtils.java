/*
 * Returns the display's density scale, e.g. 2.0 on a 320 dpi screen.
 */
package com.alterel.hpsharelib.base.util.ui;

import android.content.Context;

/** Screen facts. */
public class UIUtils {
    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
