/*
 * Gives the base header its security icon and texts, then plays a one-second pulse that scales the
 * icon to 1.15 and back on both axes together, with repeat, end and idle listeners; the repeat
 * listener gets a fresh one-element int array.
 */
package com.ixvatra.security.newmain.headerview;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.View;

import com.yh.android.security.R;

/**
 * The security product's header (product 116).
 */
public class SecurityNewMainHeaderView extends NewMainHeaderView {
    public SecurityNewMainHeaderView(Context context) {
        super(context, R.drawable.header_security_icon, R.string.header_security_idle, R.string.header_security_done,
                R.string.header_security_button);
        play(ObjectAnimator.ofPropertyValuesHolder(iconView, PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.15f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.15f, 1f)).setDuration(1000),
                new SecurityHeaderRepeatListener(this, new int[1]), new SecurityHeaderEndListener(this),
                new SecurityHeaderIdleListener(this));
    }
}
