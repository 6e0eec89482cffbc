/*
 * Android creates this class before any activity or service, and onCreate sets up, in order, the
 * plugin commands, database install, ad SDK, notifications and background audio. The static
 * getters all return this one instance, each typed as its caller needs. They give null until
 * onCreate has run.
 */
package com.ixvatra.security;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.cm.plugincluster.stub.MainScreenCommands;
import com.alterel.ad.posconfig.PosConfigProvider;
import com.alterel.h5webgame.SignInStub;
import com.alterel.hpsharelib.ad.AdsPosidConst;
import com.alterel.hpsharelib.resultpage.plugin.ResultPagePluginDelegate;
import com.alterel.hpsharelib.utils.MonitorManagerUtil;
import com.alterel.notification.NotificationCmsPushService;
import com.alterel.pluginscommonlib.AppContextHolder;
import com.alterel.silentaudio.AppStateBroadcaster;
import com.alterel.silentaudio.ScreenAwareAudioPlayer;
import com.cm.plugincluster.spec.CommanderManager;
import com.cmcm.ad.AdSdkImpl;
import com.cmcm.ad.adhandlelogic.HostClickHandler;
import com.cmcm.ad.command.CommandRegistry;
import com.cmcm.ad.report.InfocReporter;
import com.ixvatra.security.update.DatabaseUpdater;
import com.plug.download.DownloadPluginStub;
import com.plug.resultpage.ResultPageModuleStub;
import com.yh.android.security.R;

import java.io.File;

/**
 * The application. Holds the app context for the static getters and starts the parts of the app
 * in onCreate.
 */
public class AppHolder extends Application {
    private static AppHolder instance;

    public static AppHolder getInstance() {
        return instance;
    }

    public static Application getApplication() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything below, so those parts can already reach the context through the
        // static getters.
        instance = this;
        // the plugin commands that the main screen's cards call
        MainScreenCommands.register();
        // installs the bundled databases listed in the assets' ini
        DatabaseUpdater.getInstance().runInBackground();
        // the account sign-in (command 1048680) is answered by its stand-in
        CommanderManager.register(SignInStub.CMD_LOGIN, new SignInStub());
        // market page: the download manager and result-page plugins (stand-ins)
        DownloadPluginStub.register();
        ResultPagePluginDelegate.setResultPageModule(new ResultPageModuleStub());
        // ad SDK: init with the Picks mid and channel, default pos config, stats and click handler
        AdSdkImpl adSdk = AdSdkImpl.getInstance();
        // initAdSdk runs before the other AdSdkImpl calls, each of which hands the SDK one host
        // component.
        adSdk.initAdSdk(this, AdsPosidConst.CmClean.PICKS_MID);
        adSdk.initInternal(String.valueOf(AppContextHolder.getChannelId()));
        adSdk.initAdPosCfgCallBack(new PosConfigProvider());
        adSdk.initInfocReporter(new InfocReporter());
        adSdk.initClickOutterHandler(new HostClickHandler(this));
        // the ad module's command invokers
        new CommandRegistry().registerAll();
        // push notification: its channel "common", the service, and its check (monitor 2) on screen-on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    "common", getString(R.string.notif_channel_common), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The channel is created first, so it already exists when the push service starts.
        NotificationCmsPushService.start(this);
        MonitorManagerUtil.watchScreenOn(this);
        // silent-audio keep-alive; <package>.foreground/.background as the app's activities start/stop
        new ScreenAwareAudioPlayer().start(this);
        // Registered on the application, so the callbacks cover every activity in this process.
        registerActivityLifecycleCallbacks(new AppStateBroadcaster());
    }

    /** The app's data folder on the SD card. */
    public File getSdCardDataDir() {
        // getExternalFilesDir(null) gives the app-specific folder, which needs no storage
        // permission and is removed when the app is uninstalled. It is null when shared storage is
        // not available.
        return getExternalFilesDir(null);
    }
}
