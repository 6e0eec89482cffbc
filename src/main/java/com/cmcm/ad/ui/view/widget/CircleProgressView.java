/*
 * Draws a single white, 6-pixel, anti-aliased arc whose sweep follows the last value passed to
 * setProgress.
 */
package com.cmcm.ad.ui.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise with the progress, 0 to 100.
 */
public class CircleProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setColor(Color.WHITE);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The 3-pixel inset is half the stroke width, which keeps the ring inside the view, and
        // -90 starts the arc at the top. Example: progress 25 sweeps 25 * 360 / 100f = 90 degrees.
        // Values are not clamped.
        canvas.drawArc(3, 3, getWidth() - 3, getHeight() - 3, -90, progress * 360 / 100f, false, paint);
    }
}
