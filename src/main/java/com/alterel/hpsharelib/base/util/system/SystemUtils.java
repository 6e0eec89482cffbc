/*
 * Checks one permission against AppHolder's context; any answer other than PERMISSION_GRANTED,
 * unknown permissions included, gives false.
 */
package com.alterel.hpsharelib.base.util.system;

import android.content.pm.PackageManager;

import com.ixvatra.security.AppHolder;

/**
 * System checks on the app's own context.
 */
public class SystemUtils {
    public static boolean simpleCheckSelfPermission(String permission) {
        return AppHolder.getContext().checkSelfPermission(permission)
                == PackageManager.PERMISSION_GRANTED;
    }
}
