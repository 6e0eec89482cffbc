/*
 * Gives the base header its cool icon and texts, then plays a one-second hop of the icon, 20 px up
 * and back, with repeat, end and idle listeners; the repeat listener gets a fresh one-element int
 * array.
 */
package com.ixvatra.security.newmain.headerview;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.View;

import com.yh.android.security.R;

/**
 * The cool product's header (product 114).
 */
public class CoolNewMainHeaderView extends NewMainHeaderView {
    public CoolNewMainHeaderView(Context context) {
        super(context, R.drawable.header_cool_icon, R.string.header_cool_idle, R.string.header_cool_done,
                R.string.header_cool_button);
        play(ObjectAnimator.ofPropertyValuesHolder(iconView,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f, -20f, 0f)).setDuration(1000),
                new CoolHeaderRepeatListener(this, new int[1]), new CoolHeaderEndListener(this),
                new CoolHeaderIdleListener(this));
    }
}
