/*
 * Decides when the main screen's tip is due and passes show and close events to one registered
 * callback. The close flag and the last show time live in private preferences and outlive the
 * process. The callback lives only in the shared instance, and clear drops it.
 */
package com.ixvatra.security.main.tips;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import com.ixvatra.security.main.tips.callback.TipsCallback;

/**
 * The main screen's tip: due at most once a day until the user closes it.
 */
public class TipsManager {
    /**
     * Built on the first getInstance call; it keeps the application context, so no activity is
     * held.
     */
    private static TipsManager instance;

    private final Context context;
    private TipsCallback callback;

    private TipsManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TipsManager getInstance(Context context) {
        if (instance == null) {
            instance = new TipsManager(context);
        }
        return instance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("main_tips", Context.MODE_PRIVATE);
    }

    public void setCallback(TipsCallback tipsCallback) {
        callback = tipsCallback;
    }

    /** Shows the tip through the callback when it is due. */
    public void requestTip() {
        SharedPreferences prefs = prefs(context);
        // Example: if onShow was recorded at noon, the tip is due again only after noon the next
        // day; with no record the last time is zero, so the tip is due at once.
        if (callback != null && !prefs.getBoolean("closed", false)
                && System.currentTimeMillis() - prefs.getLong("last_show", 0L) > DateUtils.DAY_IN_MILLIS) {
            callback.onTipShown();
        }
    }

    /** Records that the tip is on screen. */
    public void onShow(Context context) {
        prefs(context).edit().putLong("last_show", System.currentTimeMillis()).apply();
    }

    /** The user closed the tip. */
    public void closeTip() {
        if (callback != null) {
            callback.onTipClosed();
        }
    }

    /** Drops the tip for good. */
    public void clear() {
        prefs(context).edit().putBoolean("closed", true).apply();
        callback = null;
    }
}
