/*
 * Static helpers that read the system display metrics and set a view's fixed size.
 */
package com.cmcm.ad.ui.util;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

/**
 * Screen size and dp conversion from the system display, usable before any context exists.
 */
public class ScreenUtils {
    public static int dip2px(float dp) {
        // Adding 0.5 rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5, which
        // truncates to 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A view that has never been laid out has no params, so plain LayoutParams are made and
        // the size can still be set.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, height);
        }
        lp.width = width;
        lp.height = height;
        view.setLayoutParams(lp);
    }
}
