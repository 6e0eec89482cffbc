/*
 * Passes the AppHolder context to plugins and reads two build facts from its ApplicationInfo.
 */
package com.alterel.pluginscommonlib;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.ixvatra.security.AppHolder;

/**
 * The app context for the plugins, with the build's channel id and debug flag.
 */
public class AppContextHolder {
    public static Context getContext() {
        return AppHolder.getContext();
    }

    /**
     * Returns the same context as getContext.
     */
    public static Context getAppContext() {
        return AppHolder.getContext();
    }

    /** True in a debuggable build. */
    public static boolean isDebuggable() {
        // Tests the FLAG_DEBUGGABLE bit, which the manifest's debuggable attribute sets.
        return (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The manifest's meta-data "channel_id", 0 when absent. */
    public static int getChannelId() {
        Bundle metaData = getContext().getApplicationInfo().metaData;
        // The key's default is also 0, so a missing bundle and a missing key both give 0.
        return metaData != null ? metaData.getInt("channel_id", 0) : 0;
    }
}
