/*
 * A vertical, centred LinearLayout with an image above a text; the caller sets both from resource
 * ids and puts its refresh listener on the whole view's click.
 */
package com.alterel.ui.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An image and a text that ask for a refresh when tapped.
 */
public class RefreshNotifyView extends LinearLayout {
    private final ImageView image;
    private final TextView text;

    public RefreshNotifyView(Context context) {
        this(context, null);
    }

    /**
     * The children are built in code, so attrs reach only the LinearLayout itself.
     */
    public RefreshNotifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        image = new ImageView(context);
        text = new TextView(context);
        addView(image);
        addView(text);
    }

    public void setRefreshImage(int resId) {
        image.setImageResource(resId);
    }

    public void setRefreshText(int resId) {
        text.setText(resId);
    }

    /**
     * Disabling sets clickable and enabled to false together, so a tap no longer reaches the
     * refresh listener.
     */
    public void setRefreshEnabled(boolean enabled) {
        setClickable(enabled);
        setEnabled(enabled);
    }

    public void setOnRefreshClick(View.OnClickListener listener) {
        setOnClickListener(listener);
    }
}
