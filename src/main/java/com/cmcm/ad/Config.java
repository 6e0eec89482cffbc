/*
 * An eager singleton. getApplicationContext reads AppContextHolder on every call, so it returns
 * whatever context that holder has at the time.
 */
package com.cmcm.ad;

import android.content.Context;

import com.alterel.pluginscommonlib.AppContextHolder;

/**
 * App context holder of the ad module.
 */
public class Config {
    private static final Config INSTANCE = new Config();

    public static Config getInstance() {
        return INSTANCE;
    }

    public Context getApplicationContext() {
        return AppContextHolder.getAppContext();
    }
}
