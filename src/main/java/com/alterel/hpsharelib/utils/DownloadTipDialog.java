/*
 * Shows a confirmation before a download is resumed over mobile data; on confirm it resumes the
 * download and refreshes the given DownloadAppInfo with the state looked up afterwards.
 */
package com.alterel.hpsharelib.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;

import com.cm.plugincluster.common.interfaces.downloader.bean.DownloadAppInfo;
import com.cm.plugincluster.common.interfaces.downloader.bean.DownloadState;
import com.yh.android.security.R;

/** Asks before a paused download goes on over mobile data. */
public class DownloadTipDialog {
    private final Context context;

    public DownloadTipDialog(Context context) {
        this.context = context;
    }

    public void showRunningDownloadTip(Context ctx, final String url, final Uri uri, final String name,
            final String channel, final DownloadAppInfo info) {
        // The dialog is built on the context passed to the constructor.
        new AlertDialog.Builder(context).setMessage(R.string.market_download_mobile_tip)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // wifiOnly false lets the resumed download use mobile data, which the user
                        // has just accepted.
                        CMDownloadManager.resumeDownload(url, uri, name, channel, false);
                        // The state is queried after resuming, so info carries the new state
                        // rather than the paused one.
                        info.setDownloadState(CMDownloadManager.queryState(name, url));
                    }
                }).show();
    }
}
