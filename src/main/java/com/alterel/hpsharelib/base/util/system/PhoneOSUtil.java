/*
 * Looks up the framework's status bar height in pixels from the system resources.
 */
package com.alterel.hpsharelib.base.util.system;

import android.content.Context;

/**
 * Phone screen facts.
 */
public class PhoneOSUtil {
    /** The status bar's height in px, or 0 when the system does not say. */
    public static int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the framework has no such dimen, which becomes a height of
        // 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
