/*
 * Asks the package manager for a package's launcher intent; null also comes back for a package
 * that isn't installed.
 */
package com.alterel.pluginscommonlib;

import android.content.Context;
import android.content.Intent;

/**
 * Intents for other apps.
 */
public class IntentUtils {
    /** The launcher intent of an installed package, null if it has none. */
    public static Intent getLaunchIntent(Context context, String pkg) {
        return context.getPackageManager().getLaunchIntentForPackage(pkg);
    }
}
