/*
 * Shows the dialog at most once, as long as the app's private preference keeps its flag; the
 * positive button opens the app's system details page, and cancel just closes. One shared instance
 * serves all callers.
 */
package com.alterel.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;

import com.yh.android.security.R;

/**
 * Guides a new user once to allow the app to start by itself: a dialog that opens the app's
 * system settings.
 */
public class AutoStartGuide {
    private static final AutoStartGuide INSTANCE = new AutoStartGuide();

    public static AutoStartGuide getInstance() {
        return INSTANCE;
    }

    public void showNewUserAutoStartGuideWithDialog(final Activity activity) {
        // A null or finishing activity shows nothing and leaves the flag unset, so a later call
        // can still show the guide.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        SharedPreferences prefs = activity.getSharedPreferences("auto_start_guide", Context.MODE_PRIVATE);
        if (prefs.getBoolean("shown", false)) {
            return;
        }
        // The flag is written before the dialog appears, so a cancelled or dismissed dialog counts
        // as shown too.
        prefs.edit().putBoolean("shown", true).apply();
        new AlertDialog.Builder(activity)
                .setTitle(R.string.auto_start_guide_title)
                .setMessage(R.string.auto_start_guide_message)
                .setPositiveButton(R.string.auto_start_guide_open, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The package URI points the settings screen at this app rather than at
                        // the general list.
                        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null)));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
