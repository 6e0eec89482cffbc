/*
 * Static entry points that forward each download request to the DownloadPluginStub instance: state
 * lookups by URL or package name, opening, resuming, deleting, and adding or removing listeners. A
 * download is queried by its URL or package name, and resumed or deleted by its Uri. The listener
 * interface reports state changes keyed by package name.
 */
package com.alterel.hpsharelib.utils;

import android.net.Uri;

import com.cm.plugincluster.common.interfaces.downloader.bean.DownloadState;
import com.plug.download.DownloadPluginStub;

/** The app's client of the download manager plugin. */
public class CMDownloadManager {
    /** Told when a download's state changes. */
    public interface DownloadListener {
        void onStateChanged(String pkgName, DownloadState state);
    }

    public static DownloadState queryState(String name, String url) {
        // The lookup goes by url alone.
        return DownloadPluginStub.getInstance().queryByUrl(url);
    }

    public static DownloadState queryStateByPackageName(String pkgName) {
        return DownloadPluginStub.getInstance().queryByPackage(pkgName);
    }

    /** Opens a finished download (installs an APK). */
    public static void openDownload(String path, String name) {
        DownloadPluginStub.getInstance().open(path);
    }

    public static void resumeDownload(String url, Uri uri, String name, String channel, boolean wifiOnly) {
        DownloadPluginStub.getInstance().resume(uri);
    }

    public static void deleteDownload(Uri uri) {
        DownloadPluginStub.getInstance().delete(uri);
    }

    public static void addListener(DownloadListener listener) {
        DownloadPluginStub.getInstance().addListener(listener);
    }

    public static void removeListener(DownloadListener listener) {
        DownloadPluginStub.getInstance().removeListener(listener);
    }
}
