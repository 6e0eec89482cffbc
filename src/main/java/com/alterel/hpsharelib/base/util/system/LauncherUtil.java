/*
 * Checks for and creates pinned home-screen shortcuts whose id and label are the given name. On
 * API 26 and up creation goes through ShortcutManager's pin request, below it through the launcher
 * install broadcast. The check reads pinned shortcuts, which ShortcutManager offers only from API
 * 25, so both methods must be given the same name to agree.
 */
package com.alterel.hpsharelib.base.util.system;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Build;

/** Home-screen shortcuts to the app's pages, named by their titles. */
public class LauncherUtil {
    /** Whether a shortcut of that name to the target screen is on the home screen. */
    public static boolean checkHtmlShortcut(Context context, String name, Class<?> target) {
        // Below API 25 there is no ShortcutManager, so the check reports absent even for a
        // shortcut made by the broadcast.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return false;
        }
        for (ShortcutInfo info : context.getSystemService(ShortcutManager.class).getPinnedShortcuts()) {
            Intent intent = info.getIntent();
            // A match needs the same id and an intent whose explicit component class is the
            // target; an intent with no component never matches.
            if (info.getId().equals(name) && intent != null && intent.getComponent() != null
                    && target.getName().equals(intent.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** Asks the launcher to pin the shortcut; whether it took the request. */
    public static boolean createHtmlShortcut(Context context, String name, Bitmap icon, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager manager = context.getSystemService(ShortcutManager.class);
            // The name is used as both id and short label, so checkHtmlShortcut can later find the
            // shortcut by name.
            ShortcutInfo info = new ShortcutInfo.Builder(context, name).setShortLabel(name)
                    .setIcon(Icon.createWithBitmap(icon)).setIntent(intent).build();
            // The request is skipped when the launcher can't pin; true means only that the request
            // was sent, not that the user accepted it.
            return manager.isRequestPinShortcutSupported() && manager.requestPinShortcut(info, null);
        }
        context.sendBroadcast(new Intent("com.android.launcher.action.INSTALL_SHORTCUT")
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, name).putExtra(Intent.EXTRA_SHORTCUT_ICON, icon)
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent));
        // The broadcast gives no answer, so this path always reports true.
        return true;
    }
}
