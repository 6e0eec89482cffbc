/*
 * Plays an enter animation over 400 ms; the animator field is non-null from the start until
 * finishAnimation, and that is what isAnimating reports.
 */
package com.ixvatra.security.newmain;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The main screen's card list. It slides and fades in when its cards first arrive.
 */
public class NewMainListView extends ListView {
    private ValueAnimator animator;

    public NewMainListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void startEnterAnimation() {
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(400);
        animator.addUpdateListener(new ListViewAnimUpdateListener(this));
        animator.addListener(new ListViewAnimEndListener(this));
        animator.start();
    }

    boolean isAnimating() {
        return animator != null;
    }

    void applyAnimatedValue(float value) {
        setAlpha(value);
        // Example: at value 0.5 on a list 400 px tall, alpha is 0.5 and the list sits 50 px low;
        // at 1 it is in place.
        setTranslationY((1f - value) * getHeight() / 4);
    }

    void finishAnimation() {
        animator = null;
        setAlpha(1f);
        setTranslationY(0f);
    }
}
