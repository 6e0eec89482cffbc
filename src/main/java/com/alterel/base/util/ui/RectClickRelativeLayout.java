/*
 * Repaints whenever its drawable state changes, so pressing and releasing redraw at once. While
 * pressed, onDraw paints BackMoveEffect's gradient rectangle over its background, unless
 * setIsDispatchDraw(true) leaves that drawing to a subclass. BackMoveEffect holds the padding,
 * colours and sizes, but the rectangle is computed only in resetInitData. So setOrigin and
 * resetAlpha must come first, and resetInitData must be called again with the view's size whenever
 * they or the size change.
 */
package com.alterel.base.util.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that, while pressed, draws a back-move effect: its content area sinks back by a
 * few pixels and is shaded from one colour to another.
 */
public class RectClickRelativeLayout extends RelativeLayout {
    /**
     * protected so subclasses can set its origin, colours and size and draw it from dispatchDraw.
     */
    protected BackMoveEffect backMoveEffect = new BackMoveEffect(this);
    private boolean isDispatchDraw;

    public RectClickRelativeLayout(Context context) {
        super(context);
        // A ViewGroup skips onDraw by default; this turns it on so the effect can be drawn.
        setWillNotDraw(false);
    }

    public RectClickRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setBackMoveAlpha(int shaderWidth, int shaderHeight, int fightWidth, int fightHeight) {
        backMoveEffect.resetAlpha(shaderWidth, shaderHeight, fightWidth, fightHeight);
    }

    /** True when a subclass draws the effect in dispatchDraw itself. */
    public void setIsDispatchDraw(boolean dispatchDraw) {
        isDispatchDraw = dispatchDraw;
    }

    @Override
    protected void drawableStateChanged() {
        // Invalidating after the state change makes the switch between pressed and unpressed show
        // at once.
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn after super.onDraw, so it covers the background, and before dispatchDraw, so the
        // children are drawn over it.
        super.onDraw(canvas);
        if (!isDispatchDraw) {
            backMoveEffect.onDraw(canvas);
        }
    }

    /** The pressed look: the padded area, inset by the fight size, filled with the gradient. */
    public static class BackMoveEffect {
        private final View view;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Rect area = new Rect();
        private int left, right, top, bottom;
        private int startColor, endColor;
        private int shaderWidth, shaderHeight, fightWidth, fightHeight;

        BackMoveEffect(View view) {
            this.view = view;
        }

        public void setOrigin(int left, int right, int top, int bottom) {
            this.left = left;
            this.right = right;
            this.top = top;
            this.bottom = bottom;
        }

        public void resetInitData(int height, int width) {
            // Arguments come as height, then width. Origin 10,10,10,10 with fight 4x4 and size
            // 200x100 gives the rect (14,14)-(186,86).
            area.set(left + fightWidth, top + fightHeight, width - right - fightWidth, height - bottom - fightHeight);
            resetShader();
        }

        public void resetColor(int startColor, int endColor) {
            this.startColor = startColor;
            this.endColor = endColor;
            resetShader();
        }

        /** The shaded band's size and the sink in px. */
        public void resetAlpha(int shaderWidth, int shaderHeight, int fightWidth, int fightHeight) {
            this.shaderWidth = shaderWidth;
            this.shaderHeight = shaderHeight;
            this.fightWidth = fightWidth;
            this.fightHeight = fightHeight;
            resetShader();
        }

        private void resetShader() {
            // The gradient runs from the area's top-left over shaderWidth by shaderHeight; CLAMP
            // keeps endColor beyond that. A band of (0,40) shades top to bottom over 40 px.
            paint.setShader(new LinearGradient(area.left, area.top, area.left + shaderWidth,
                    area.top + shaderHeight, startColor, endColor, Shader.TileMode.CLAMP));
        }

        public void onDraw(Canvas canvas) {
            // Nothing is drawn when the view is unpressed, or when the insets leave an empty or
            // inverted rect, as is the case before resetInitData is first called.
            if (view.isPressed() && !area.isEmpty()) {
                canvas.drawRect(area, paint);
            }
        }
    }
}
