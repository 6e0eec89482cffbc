/*
 * Reads the width and height from the resources' display metrics, which swap when the screen
 * rotates.
 */
package com.alterel.pluginscommonlib;

import android.content.Context;

/**
 * Screen size in px.
 */
public class FeedbackOperListener {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
