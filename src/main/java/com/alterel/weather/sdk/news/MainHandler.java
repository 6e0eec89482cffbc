/*
 * Bound to the main looper, so a message sent from any thread reaches the progress bar on the UI
 * thread; code 4 hides the bar, and other codes are ignored.
 */
package com.alterel.weather.sdk.news;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * Main-thread messages of the news page: 4 hides the progress bar once the page is complete.
 */
class MainHandler extends Handler {
    private final NewsWebActivity activity;

    MainHandler(NewsWebActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 4 && activity.progressBar != null) {
            activity.progressBar.setVisibility(View.GONE);
        }
    }
}
