/*
 * Asks the PackageManager whether a package is installed, what its version code is, and starts its
 * launcher screen.
 */
package com.alterel.hpsharelib.base.util.system;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Installed-package queries.
 */
public class PackageUtils {
    public static boolean isHasPackage(Context context, String packageName) {
        // Null and empty names are answered false without querying the PackageManager.
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            // Reaching this line means getPackageInfo found the package.
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The package's version code, 0 when it is not installed. */
    public static int getVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** Starts the package's launcher activity, if it has one. */
    public static void openApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // getLaunchIntentForPackage gives null for a missing package or one without a launcher
        // entry, and then nothing is started.
        if (intent != null) {
            // NEW_TASK lets a non-activity context start another app's screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
