/*
 * Reads and writes the app's start-up flags in one private SharedPreferences file named
 * config_provider: the user's agreement with its time and app version, the guide flags and a
 * splash counter. getInstance makes one shared object on its first call, from the application
 * context of whatever context it receives; later context arguments are ignored. Every setter
 * writes with apply(), which updates the in-memory values at once and saves to disk in the
 * background.
 */
package com.alterel.configmanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * The app's start-up settings: agreement to the privacy page, guide flags and the start count.
 */
public class ConfigProvider {
    private static ConfigProvider instance;
    private final Context context;
    private final SharedPreferences prefs;

    private ConfigProvider(Context context) {
        // Keeps the application context, so the shared object holds no activity.
        this.context = context.getApplicationContext();
        prefs = context.getApplicationContext().getSharedPreferences("config_provider", Context.MODE_PRIVATE);
    }

    public static synchronized ConfigProvider getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigProvider(context);
        }
        return instance;
    }

    public boolean isSampleConfigDone() {
        return prefs.getBoolean("sample_config_done", false);
    }

    public void setSampleConfigDone(boolean done) {
        prefs.edit().putBoolean("sample_config_done", done).apply();
    }

    public void updateAgreeTime() {
        prefs.edit().putLong("agree_time", System.currentTimeMillis()).apply();
    }

    /** Records the app version that the agreement was given for. */
    public void updateAgreeVersion() {
        try {
            // Uses the versionName of this app's own package. If the lookup fails, nothing is
            // stored and the old value stays.
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            prefs.edit().putString("agree_version", version).apply();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void setNeedShowSpecialGuide(boolean need) {
        prefs.edit().putBoolean("need_show_special_guide", need).apply();
    }

    public void setNeedShowGuide(boolean need) {
        prefs.edit().putBoolean("need_show_guide", need).apply();
    }

    /** Counts the splash shows. */
    public void setSplashShown(boolean shown) {
        // The count rises only when shown is true. For example, with a count of 2, passing true
        // stores 3; passing false keeps 2 and sets splash_shown to false.
        prefs.edit().putBoolean("splash_shown", shown).putInt("splash_count", getCount() + (shown ? 1 : 0)).apply();
    }

    public int getCount() {
        return prefs.getInt("splash_count", 0);
    }

    public void setUserAllowEula(boolean allow) {
        prefs.edit().putBoolean("user_allow_eula", allow).apply();
    }

    /** The privacy page shows until the user has agreed. */
    public boolean needShowPrivacyPage() {
        // The flag defaults to false, so a fresh install shows the page until
        // setUserAllowEula(true) is called.
        return !prefs.getBoolean("user_allow_eula", false);
    }
}
