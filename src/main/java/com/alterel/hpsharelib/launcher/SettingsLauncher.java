/*
 * Builds the intent for LocalWebActivity with the extra keys it reads, so those keys and page
 * numbers must stay in step with it.
 */
package com.alterel.hpsharelib.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Opens the app's settings pages.
 */
public class SettingsLauncher {
    /**
     * Opens a local web page: 5 the user agreement, 6 the privacy policy. With showTitle the page
     * shows its title above it.
     */
    public static void launchLocalWebActivity(Context context, int page, boolean showTitle) {
        Intent intent = new Intent(context, LocalWebActivity.class)
                .putExtra(LocalWebActivity.EXTRA_PAGE, page)
                .putExtra(LocalWebActivity.EXTRA_SHOW_TITLE, showTitle);
        // Only an activity can start a screen into its own task; any other context needs NEW_TASK
        // or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
