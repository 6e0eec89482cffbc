/*
 * Converts dp to px with the context's density and looks up the system status bar dimension.
 */
package com.alterel.base.util.system;

import android.content.Context;
import android.content.res.Resources;

/**
 * Size conversions.
 */
public class DimenUtils {
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values: 10 dp at
        // density 2.75 is 27.5 + 0.5, giving 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The status bar height in px, 0 when the system has none. */
    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
