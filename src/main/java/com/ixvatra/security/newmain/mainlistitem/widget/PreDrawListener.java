/*
 * Registered as a pre-draw listener, it copies the layout's current drawing rect into the layout's
 * shared drawBounds rect before every frame.
 */
package com.ixvatra.security.newmain.mainlistitem.widget;

import android.content.Context;
import android.view.ViewTreeObserver;

/**
 * Keeps the card root's selector bounds at its drawing rect before each draw.
 */
class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final MainItemRootLayout layout;

    PreDrawListener(MainItemRootLayout layout, Context context) {
        this.layout = layout;
    }

    @Override
    public boolean onPreDraw() {
        layout.getDrawingRect(layout.drawBounds);
        // Returning true lets the pending draw go on.
        return true;
    }
}
