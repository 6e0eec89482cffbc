/*
 * An image slot drawn as a text view. Empty, it shows the add text on the add background; filled,
 * it shows the bitmap as its background. Slots sit in order in one parent, and filling one makes
 * the next sibling visible, so the form offers one more slot each time. Taps go to the listener
 * set through setOnFeedbackOperListener.
 */
package com.alterel.feedback;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yh.android.security.R;

/**
 * One image slot of the feedback form: "+" while empty, the thumbnail once an image is set.
 */
public class FeedbackAddView extends TextView implements View.OnClickListener {
    /** Told when a slot is tapped: an empty slot asks for an image, a full one drops it. */
    public interface OnFeedbackOperListener {
        void onOper(FeedbackAddView view);
    }

    private OnFeedbackOperListener listener;
    private Bitmap image;

    public FeedbackAddView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOnClickListener(this);
        clear();
    }

    public boolean isEmpty() {
        return image == null;
    }

    /** Shows the thumbnail and offers the next slot. */
    public void setImage(Bitmap bitmap) {
        image = bitmap;
        setText("");
        setBackground(new BitmapDrawable(getResources(), bitmap));
        // The slot must already be in a ViewGroup. For example, filling the child at index 1 of 3
        // shows index 2, while filling the last slot shows nothing new.
        ViewGroup parent = (ViewGroup) getParent();
        int next = parent.indexOfChild(this) + 1;
        if (next < parent.getChildCount()) {
            parent.getChildAt(next).setVisibility(VISIBLE);
        }
    }

    public void clear() {
        image = null;
        setText(R.string.feedback_add);
        setBackgroundResource(R.drawable.feedback_add_bg);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void setOnFeedbackOperListener(OnFeedbackOperListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onOper(this);
        }
    }
}
