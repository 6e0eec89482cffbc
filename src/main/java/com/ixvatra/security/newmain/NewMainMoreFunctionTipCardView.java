/*
 * A tip card built in code from a text and a close button in a row. show puts the card in a
 * container and fades it in, finishEnterAnim starts a text pulse, switchText fades the text out
 * and finishSwitchAnim swaps to the other text, and hide cancels the pulse and fades the card out.
 * The finish methods apply the end state of those animations.
 */
package com.ixvatra.security.newmain;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvatra.security.util.AnimatorUtils;
import com.yh.android.security.R;

/**
 * The tip card above the list that points to the screen's further functions. It fades in, pulses
 * its text five times, switches between its two texts on the fragment's cue, and fades out when
 * closed.
 */
class NewMainMoreFunctionTipCardView extends LinearLayout {
    boolean shown;
    /**
     * Set in show; the fragment checks it before starting its text loop.
     */
    boolean showing;
    boolean hiding;
    int loopCount;
    /**
     * The running pulse, or null once hide has taken and cancelled it.
     */
    Animator loopAnimator;
    private final TextView textView;
    /**
     * The two texts that switching alternates between. Both start as the title, so a switch
     * changes nothing on screen until setShowTime sets the second text.
     */
    private final String[] texts = new String[2];
    private int textIndex;
    private final AnimatorUtils.AnimatorStepCallback showCallback = new TipCardShowCallback(this);
    private final AnimatorUtils.AnimatorStepCallback hideCallback = new TipCardHideCallback(this);
    private Animator enterAnimator;
    private Animator exitAnimator;

    NewMainMoreFunctionTipCardView(final Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.color.tip_card_bg);
        textView = new TextView(context);
        textView.setTextColor(getResources().getColor(R.color.tip_card_text));
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        Button close = new Button(context);
        close.setText(R.string.tip_card_close);
        // The button goes through the shared tip manager instead of this view, so closing reaches
        // whichever callback is registered there.
        close.setOnClickListener(new TipCardCloseClickListener(context));
        addView(close);
        texts[0] = context.getString(R.string.tip_card_title);
        texts[1] = texts[0];
    }

    /** The seconds the screen took until the tip was ready. */
    void setShowTime(int seconds) {
        // Example: with 3 seconds, the second text becomes the formatted string for 3, while the
        // first stays the title.
        texts[1] = getContext().getString(R.string.tip_card_show_time, seconds);
    }

    void show(ViewGroup container) {
        showing = true;
        textIndex = 0;
        textView.setText(texts[0]);
        // Clears the container first, so it holds only this card.
        container.removeAllViews();
        container.addView(this);
        container.setVisibility(View.VISIBLE);
        enterAnimator = ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f).setDuration(300);
        enterAnimator.addListener(new TipCardEnterAnimListener(this));
        enterAnimator.start();
    }

    void finishEnterAnim() {
        showCallback.onAnimatorStep(enterAnimator, 1);
        loopCount = 0;
        // One pulse dims the text to 0.4 alpha and back over 600 ms.
        loopAnimator = ObjectAnimator.ofFloat(textView, View.ALPHA, 1f, 0.4f, 1f).setDuration(600);
        loopAnimator.addListener(new TipCardLoopAnimListener(this));
        loopAnimator.start();
    }

    /** Fades the text out; the other text then shows, and the listener is told. */
    void switchText(Animator.AnimatorListener listener) {
        Animator animator = ObjectAnimator.ofFloat(textView, View.ALPHA, 1f, 0f).setDuration(300);
        animator.addListener(new TipCardSwitchAnimListener(this));
        animator.addListener(listener);
        animator.start();
    }

    void finishSwitchAnim() {
        // Flips the index between 0 and 1.
        textIndex = 1 - textIndex;
        textView.setText(texts[textIndex]);
        // Restores full alpha after the fade-out, so the new text is visible.
        textView.setAlpha(1f);
    }

    /** Fades the card out, then tells the listener. */
    void hide(Animator.AnimatorListener listener) {
        hiding = true;
        // Taken into a local and cleared first, so anything that reacts to the cancel finds no
        // pulse left.
        Animator loop = loopAnimator;
        loopAnimator = null;
        if (loop != null) {
            loop.cancel();
        }
        exitAnimator = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0f).setDuration(300);
        exitAnimator.addListener(new TipCardExitAnimListener(this));
        exitAnimator.addListener(listener);
        exitAnimator.start();
    }

    void finishExitAnim() {
        hideCallback.onAnimatorStep(exitAnimator, 1);
    }
}
