/*
 * Tracks one package's download and pushes each state to the page by running
 * onDownloadStateChange(package, state, percent) in the web view; refresh sends the manager's
 * current state on demand.
 */
package com.alterel.ui.app.market.widget;

import com.alterel.hpsharelib.utils.CMDownloadManager;
import com.alterel.settings.ui.WebViewEx;
import com.cm.plugincluster.common.interfaces.downloader.bean.DownloadState;

/**
 * Pushes the download state of one app to the page:
 * onDownloadStateChange(package, state, percent).
 */
class WebDownloadStateListener implements CMDownloadManager.DownloadListener {
    private final String packageName;
    private final WebViewEx webView;

    WebDownloadStateListener(String packageName, WebViewEx webView) {
        this.packageName = packageName;
        this.webView = webView;
    }

    @Override
    public void onStateChanged(String pkgName, DownloadState state) {
        // The manager reports every package, so the states of other apps are ignored here.
        if (packageName.equals(pkgName)) {
            push(state);
        }
    }

    void refresh() {
        push(CMDownloadManager.queryStateByPackageName(packageName));
    }

    private void push(DownloadState state) {
        // Percent is load*100/total, or 0 while the total is unknown: a load of 512 of 2048 gives
        // 25.
        int percent = state.getTotal() > 0 ? (int) (state.getLoad() * 100 / state.getTotal()) : 0;
        final String js = "javascript:onDownloadStateChange('" + packageName + "'," + state.getState() + ","
                + percent + ")";
        // Posted to the web view, so loadUrl runs on its UI thread from whatever thread the
        // manager calls.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(js);
            }
        });
    }
}
