/*
 * Gives one shared accessor over the private preferences file ui_config for the EULA consent, the
 * last WebView clearing time and the chosen feedback contact type. Writes are applied in the
 * background but seen in memory at once.
 */
package com.alterel.hpsharelib.configmanager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's UI settings, kept in the SharedPreferences file "ui_config".
 */
public class UIConfigManager {
    private static UIConfigManager instance;

    private final SharedPreferences prefs;

    private UIConfigManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("ui_config", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized lazy creation; only the first caller's context is used, reduced to its
     * application context.
     */
    public static synchronized UIConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new UIConfigManager(context);
        }
        return instance;
    }

    public boolean isEULAAgreed() {
        return prefs.getBoolean("eula_agreed", false);
    }

    public void setUserAllowEULA(boolean allow) {
        // Writes the same key isEULAAgreed reads, so passing false withdraws consent.
        prefs.edit().putBoolean("eula_agreed", allow).apply();
    }

    public long getLastClearWebViewTime() {
        return prefs.getLong("last_clear_webview_time", 0L);
    }

    public void setLastClearWebViewTime(long time) {
        // Defaults to 0 in the getter until a time is stored here.
        prefs.edit().putLong("last_clear_webview_time", time).apply();
    }

    /** -1 when none was chosen. */
    public int getFeedbackChooseConnectType() {
        return prefs.getInt("feedback_choose_connect_type", -1);
    }

    public void setFeedbackChooseConnectType(int type) {
        prefs.edit().putInt("feedback_choose_connect_type", type).apply();
    }
}
