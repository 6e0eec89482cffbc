package com.ixvatra.security;

import android.content.Context;

/**
 * The app context, from AppHolder.
 */
public class AppContextProvider
{
    public static Context getAppContext()
    {
        return AppHolder.getContext();
    }
}
