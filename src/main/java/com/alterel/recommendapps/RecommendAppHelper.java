/*
 * Starts an app download by sending a command through CommanderManager, then records the resulting
 * download state on the caller's DownloadAppInfo.
 */
package com.alterel.recommendapps;

import android.content.Context;

import com.alterel.hpsharelib.utils.CMDownloadManager;
import com.cm.plugincluster.common.interfaces.downloader.bean.DownloadAppInfo;
import com.cm.plugincluster.spec.CommanderManager;

/** Downloads the apps that the app recommends, through the download manager's command. */
public class RecommendAppHelper {
    /** Starts the download of the app and puts its new state into info. */
    public static void download(Context context, DownloadAppInfo info, String name, String url, String channel,
            String pkgName) {
        // pkgName fills two argument positions of the command; name and url are the same values
        // queryState uses next.
        CommanderManager.invokeCommandExpNull(1048644, channel, pkgName, url, name, pkgName, 0L, true);
        // The state is read right after the command, by name and url, so info holds the state at
        // that moment.
        info.setDownloadState(CMDownloadManager.queryState(name, url));
    }

    public static void downloadRecommendApp(Context context, String pkgName, String title, String iconUrl,
            String url, Object extra) {
        // Uses a fresh DownloadAppInfo and an empty channel, and passes the title as the download
        // name.
        download(context, new DownloadAppInfo(), title, url, "", pkgName);
    }
}
