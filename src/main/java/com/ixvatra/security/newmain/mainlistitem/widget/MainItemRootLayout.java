/*
 * Root layout for main list items that paints its own background in dispatchDraw. Each frame it
 * fills a colour, draws a selector drawable, draws the children, then draws the inherited
 * backMoveEffect overlay. Size changes and the colour and alpha setters forward to backMoveEffect
 * only when it is non-null. The pressed state switches the selector.
 */
package com.ixvatra.security.newmain.mainlistitem.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import com.alterel.base.util.ui.RectClickRelativeLayout;
import com.yh.android.security.R;

public class MainItemRootLayout extends RectClickRelativeLayout {
    /**
     * Fallback fill used whenever bgColor is 0, so setBgColor(0) does not give a transparent
     * background.
     */
    private static int defaultBgColor = -1578770;
    private int bgColor = defaultBgColor;
    Drawable backgroundDrawable;
    /**
     * Starts as an empty Rect; dispatchDraw applies it as the selector's bounds on every frame.
     */
    Rect drawBounds = new Rect();
    /**
     * Adds paint flags to every draw made on this canvas and clears none.
     */
    PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, 7);
    private boolean drawEnabled = true;

    public MainItemRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MainItemRootLayout(Context context) {
        super(context);
        init(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Zero or negative sizes and a missing effect are skipped; the paddings are passed in
        // left, right, top, bottom order.
        if (h <= 0 || w <= 0 || this.backMoveEffect == null) {
            return;
        }
        this.backMoveEffect.setOrigin(getPaddingLeft(), getPaddingRight(), getPaddingTop(), getPaddingBottom());
        this.backMoveEffect.resetInitData(h, w);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (this.backgroundDrawable != null && this.backgroundDrawable.isStateful()) {
            // Only the pressed state is forwarded; otherwise an empty state set clears the
            // selector, so states such as focused are never shown.
            this.backgroundDrawable.setState(isPressed() ? new int[]{android.R.attr.state_pressed} : new int[0]);
            invalidate();
        }
    }

    /**
     * A no-op when there is no backMoveEffect.
     */
    public void setBackMoveColor(int startColor, int endColor) {
        if (this.backMoveEffect != null) {
            this.backMoveEffect.resetColor(startColor, endColor);
        }
    }

    @Override
    public void setBackMoveAlpha(int shaderWidth, int shaderHeight, int fightWidth, int fightHeight) {
        if (this.backMoveEffect != null) {
            this.backMoveEffect.resetAlpha(shaderWidth, shaderHeight, fightWidth, fightHeight);
        }
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    private void init(Context context) {
        // Loaded here because dispatchDraw dereferences backgroundDrawable without a null check.
        this.backgroundDrawable = getResources().getDrawable(R.drawable.main_card_bg_selector);
        getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this, context));
        setBackMoveColor(0, 0);
        setBackMoveAlpha(18, 0, 4, 5);
        setIsDispatchDraw(true);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        try {
            // The bgColor check runs every frame, so a setBgColor call shows on the next draw.
            canvas.setDrawFilter(this.drawFilter);
            if (this.bgColor != 0) {
                canvas.drawColor(this.bgColor);
            } else {
                canvas.drawColor(defaultBgColor);
            }
            this.backgroundDrawable.setBounds(this.drawBounds);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // Below ICE_CREAM_SANDWICH the clip stays in effect for super.dispatchDraw, so
                // children are clipped to drawBounds too.
                canvas.clipRect(this.drawBounds);
                this.backgroundDrawable.draw(canvas);
            } else {
                this.backgroundDrawable.draw(canvas);
            }
            super.dispatchDraw(canvas);
            if (this.backMoveEffect != null && this.drawEnabled) {
                this.backMoveEffect.onDraw(canvas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
