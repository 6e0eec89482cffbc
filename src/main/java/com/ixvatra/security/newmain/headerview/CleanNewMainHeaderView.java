/*
 * Gives the base header its clean icon and texts, then plays a one-second wobble of the icon from
 * 0 to -15 to 15 and back to 0 degrees. The repeat listener gets a fresh one-element int array,
 * and an end listener is added.
 */
package com.ixvatra.security.newmain.headerview;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.View;

import com.yh.android.security.R;

/**
 * The clean product's header (product 115).
 */
public class CleanNewMainHeaderView extends NewMainHeaderView {
    public CleanNewMainHeaderView(Context context) {
        super(context, R.drawable.header_clean_icon, R.string.header_clean_idle, R.string.header_clean_done,
                R.string.header_clean_button);
        play(ObjectAnimator.ofPropertyValuesHolder(iconView, PropertyValuesHolder.ofFloat(View.ROTATION, 0f, -15f, 15f, 0f)).setDuration(1000),
                new CleanHeaderRepeatListener(this, new int[1]), new CleanHeaderEndListener(this));
    }
}
