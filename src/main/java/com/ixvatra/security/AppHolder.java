package com.ixvatra.security;

import android.app.Application;
import android.content.Context;

import com.ixvatra.security.update.DatabaseUpdater;

import java.io.File;

/**
 * The application. Holds the app context for the static getters and starts the parts of the app
 * in onCreate.
 */
public class AppHolder extends Application
{
    private static AppHolder instance;

    public static AppHolder getInstance()
    {
        return instance;
    }

    public static Application getApplication()
    {
        return instance;
    }

    public static Context getContext()
    {
        return instance;
    }

    public static Context getAppContext()
    {
        return instance;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        instance = this;
        // installs the bundled databases listed in the assets' ini
        DatabaseUpdater.getInstance().runInBackground();
    }

    /** The app's data folder on the SD card. */
    public File getSdCardDataDir()
    {
        return getExternalFilesDir(null);
    }
}
