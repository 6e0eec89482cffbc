/*
 * Returns the context AppHolder holds and that context's package name; getPackageName throws if
 * AppHolder yields null.
 */
package com.alterel.hpsharelib.base.util;

import android.content.Context;

import com.ixvatra.security.AppHolder;

/**
 * The host app's context and package name.
 */
public class HostHelper {
    public static Context getAppContext() {
        return AppHolder.getContext();
    }

    public static String getPackageName() {
        return getAppContext().getPackageName();
    }
}
