package com.alterel.ui.app.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Opens store and web links.
 */
public class MarketUtils
{
    /** This build is the main edition, not the alternative one. */
    private static final boolean ALT_VERSION = false;

    public static boolean isAltVersion()
    {
        return ALT_VERSION;
    }

    /** Opens the link in the app that handles it (the store for a store link). */
    public static void openUrl(Context context, String url)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity))
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try
        {
            context.startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
            Log.w("MarketUtils", "no app for " + url);
        }
    }

    public static void openMarket(Context context, String url)
    {
        openUrl(context, url);
    }
}
