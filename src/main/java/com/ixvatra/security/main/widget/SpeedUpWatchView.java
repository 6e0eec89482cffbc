/*
 * A plain view whose release only clears any animation set on it, so the owner can drop the view
 * without leaving that animation attached.
 */
package com.ixvatra.security.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The speed-up gauge; its owner releases it when the screen goes.
 */
public class SpeedUpWatchView extends View {
    public SpeedUpWatchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void release() {
        clearAnimation();
    }
}
