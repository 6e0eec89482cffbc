package com.ixvatra.security;

import android.app.Application;
import android.content.Context;

import com.alterel.h5webgame.SignInStub;
import com.cm.plugincluster.spec.CommanderManager;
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
        // the account sign-in (command 1048680) is answered by its stand-in
        CommanderManager.register(SignInStub.CMD_LOGIN, new SignInStub());
        // market page: the download manager and result-page plugins (stand-ins)
        com.plug.download.DownloadPluginStub.register();
        com.alterel.hpsharelib.resultpage.plugin.ResultPagePluginDelegate.setResultPageModule(
                new com.plug.resultpage.ResultPageModuleStub());
    }

    /** The app's data folder on the SD card. */
    public File getSdCardDataDir()
    {
        return getExternalFilesDir(null);
    }
}
