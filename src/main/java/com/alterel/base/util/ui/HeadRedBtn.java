/*
 * A Button whose setOnBtnClickListener wraps the given listener in a View.OnClickListener,
 * replacing any click listener set before and passing the clicked view on.
 */
package com.alterel.base.util.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * The big red button of the main screen's header.
 */
public class HeadRedBtn extends Button {
    public interface OnBtnClickListener {
        void onClick(View v);
    }

    /**
     * Only the two-argument constructor used when inflating from a layout exists.
     */
    public HeadRedBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }
}
