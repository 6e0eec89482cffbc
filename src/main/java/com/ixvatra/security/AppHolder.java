package com.ixvatra.security;

import android.app.Application;
import android.content.Context;

import com.alterel.ad.posconfig.PosConfigProvider;
import com.alterel.hpsharelib.ad.AdsPosidConst;
import com.alterel.pluginscommonlib.AppContextHolder;
import com.cmcm.ad.AdSdkImpl;
import com.cmcm.ad.adhandlelogic.HostClickHandler;
import com.cmcm.ad.command.CommandRegistry;
import com.cmcm.ad.report.InfocReporter;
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
        // ad SDK: init with the Picks mid and channel, default pos config, stats and click handler
        AdSdkImpl adSdk = AdSdkImpl.getInstance();
        adSdk.initAdSdk(this, AdsPosidConst.CmClean.PICKS_MID);
        adSdk.initInternal(String.valueOf(AppContextHolder.getChannelId()));
        adSdk.initAdPosCfgCallBack(new PosConfigProvider());
        adSdk.initInfocReporter(new InfocReporter());
        adSdk.initClickOutterHandler(new HostClickHandler(this));
        // the ad module's command invokers
        new CommandRegistry().registerAll();
    }

    /** The app's data folder on the SD card. */
    public File getSdCardDataDir()
    {
        return getExternalFilesDir(null);
    }
}
