/*
 * Reports whether the active network is a connected Wi-Fi one, and opens a URL in whatever app
 * views it.
 */
package com.alterel.hpsharelib.base.util.net;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

/**
 * Network state and the external browser.
 */
public class NetworkUtil {
    public static boolean IsWifiNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as no Wi-Fi.
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Opens the url in the browser. */
    public static void jumpBrowserByCMCM(String url, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets a non-activity context start the viewer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Nothing here catches ActivityNotFoundException, so a URL no app can view throws to the
        // caller; ComponentUtils.startActivity returns false instead.
        context.startActivity(intent);
    }
}
