/*
 * Base for the product headers. It inflates the shared header layout, fills in the icon, the
 * button text and a state line, and lets each subclass start its icon animation through play. play
 * keeps a runnable that restarts the same animator so it can be posted on repeatHandler, and
 * onTipShown removes any pending post of it. update picks the state text again each time it is
 * called.
 */
package com.ixvatra.security.newmain.headerview;

import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yh.android.security.R;

/**
 * The main screen's header for one product: its icon, whether and when its main action last ran,
 * and the big red button. The icon's animation plays three times, a second apart.
 */
public abstract class NewMainHeaderView extends LinearLayout {
    /**
     * Main-thread handler for delayed replays of the icon animation.
     */
    final Handler repeatHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until play runs.
     */
    Runnable repeatRunnable;
    final ImageView iconView;
    private final TextView stateView;
    private final int idleText;
    private final int doneText;

    NewMainHeaderView(Context context, int iconRes, int idleText, int doneText, int buttonText) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.layout_new_main_header, this);
        iconView = findViewById(R.id.header_icon);
        iconView.setImageResource(iconRes);
        stateView = findViewById(R.id.header_state);
        ((TextView) findViewById(R.id.head_red_btn)).setText(buttonText);
        this.idleText = idleText;
        this.doneText = doneText;
        update();
    }

    /** Plays the animation with the listeners; repeatRunnable plays it again. */
    void play(Animator animator, Animator.AnimatorListener... listeners) {
        for (Animator.AnimatorListener listener : listeners) {
            animator.addListener(listener);
        }
        // Captures the animator, so every replay restarts the same object with the same listeners.
        repeatRunnable = new Runnable() {
            @Override
            public void run() {
                animator.start();
            }
        };
        animator.start();
    }

    /** Shows whether the product's main action ran, and when. */
    public void update() {
        // When active, the done text is filled with a relative time. Example: a cooling two hours
        // ago shows the done string with a span such as 2 hours ago.
        if (HeaderViewFactory.isCoolingActive()) {
            stateView.setText(getContext().getString(doneText,
                    DateUtils.getRelativeTimeSpanString(HeaderViewFactory.getCoolingTime())));
        } else {
            stateView.setText(idleText);
        }
    }

    /** A tip now asks for attention: the animation is not replayed any more. */
    public void onTipShown() {
        repeatHandler.removeCallbacks(repeatRunnable);
    }
}
