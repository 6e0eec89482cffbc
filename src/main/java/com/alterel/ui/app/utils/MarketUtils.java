/*
 * Opens links with ACTION_VIEW; for an ad it either launches the installed app or opens the ad's
 * link, falling back to a store details link built from the package name. isAltVersion returns a
 * constant false.
 */
package com.alterel.ui.app.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alterel.hpsharelib.base.util.system.PackageUtils;
import com.alterel.hpsharelib.ui.app.market.Ad;

/**
 * Opens store and web links.
 */
public class MarketUtils {
    /** This build is the main edition, not the alternative one. */
    private static final boolean ALT_VERSION = false;

    public static boolean isAltVersion() {
        return ALT_VERSION;
    }

    /** Opens the link in the app that handles it (the store for a store link). */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a context that isn't an Activity needs FLAG_ACTIVITY_NEW_TASK,
        // or Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("MarketUtils", "no app for " + url);
        }
    }

    /** Opens the ad's app when it is installed, else the link where it is got. */
    public static void openAdClick(Activity activity, String posId, Ad ad, Object extra, boolean inApp) {
        if (ad.installedStatus == 1) {
            PackageUtils.openApp(activity, ad.getPkg());
        } else {
            openUrl(activity, !TextUtils.isEmpty(ad.getPkgUrl()) ? ad.getPkgUrl()
                    : "market://details?id=" + ad.getPkg());
        }
    }
}
