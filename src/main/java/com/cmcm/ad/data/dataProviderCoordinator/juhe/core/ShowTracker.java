/*
 * Polls an ad view on the main thread. start posts the check, and each check that finds too little
 * of the view visible re-posts itself after 500 ms, until the listener fires once or stop removes
 * it. Visibility compares the on-screen rectangle's area with the view's full area; the Context
 * argument is unused.
 */
package com.cmcm.ad.data.dataProviderCoordinator.juhe.core;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Watches an ad view every 500 ms until it is really on screen (at least half of it visible, or
 * all of it when fullyVisible), then tells the listener once.
 */
public class ShowTracker implements Runnable {
    private final View view;
    private final Listener listener;
    private final boolean fullyVisible;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ShowTracker(Context context, View view, Listener listener, boolean fullyVisible) {
        this.view = view;
        this.listener = listener;
        this.fullyVisible = fullyVisible;
    }

    public void start() {
        handler.post(this);
    }

    public void stop() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        Rect rect = new Rect();
        if (view != null && view.isShown() && view.getGlobalVisibleRect(rect)) {
            // Areas are computed in long to avoid int overflow. Example: a 100x200 view with
            // 100x120 on screen gives 12000 against 20000, which passes the half rule (24000 >=
            // 20000) but not the full one.
            long visible = (long) rect.width() * rect.height();
            long whole = (long) view.getWidth() * view.getHeight();
            if (whole > 0 && visible * (fullyVisible ? 1 : 2) >= whole) {
                listener.onLoadSuccess();
                return;
            }
        }
        handler.postDelayed(this, 500);
    }

    /**
     * Told when the view is really shown.
     */
    public interface Listener {
        void onLoadSuccess();
    }
}
