/*
 * Starts a screen from any context, turning a missing or forbidden target into false.
 */
package com.alterel.hpsharelib.base.util.system;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/** Starts screens without failing when none answers. */
public class ComponentUtils {
    /** Whether the screen was started. */
    public static boolean startActivity(Context context, Intent intent) {
        // A non-activity context has no task to start into, so NEW_TASK is added; this changes the
        // caller's intent object.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            // No matching screen and a missing permission both end here instead of crashing.
            return false;
        }
    }
}
