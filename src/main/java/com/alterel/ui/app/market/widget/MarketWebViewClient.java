/*
 * WebViewClient that keeps the wrapper's load state. onPageStarted resets timing, flags and
 * progress and shows the loading view. onReceivedError marks the failure and shows the error view.
 * onPageFinished records the end time and shows the page unless the load failed.
 */
package com.alterel.ui.app.market.widget;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Page client of the market page: custom URL schemes go to their apps; a load shows the loading
 * view, then the page, or the error view when it failed.
 */
class MarketWebViewClient extends WebViewClient {
    private final MarketWebViewWrapper wrapper;

    MarketWebViewClient(MarketWebViewWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true stops the WebView from loading the URL itself.
        return wrapper.handleUrlScheme(url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        wrapper.startTime = System.currentTimeMillis();
        wrapper.urlLoaded = false;
        // Cleared at the start so that an earlier error does not hide a later successful load.
        wrapper.loadFailed = false;
        wrapper.progressState.reset();
        wrapper.showLoadingView();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        wrapper.loadFailed = true;
        wrapper.showErrorView();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        wrapper.endTime = System.currentTimeMillis();
        wrapper.urlLoaded = true;
        // Images that were blocked during the load when delayImage is set are released once the
        // page finishes.
        if (wrapper.delayImage) {
            view.getSettings().setBlockNetworkImage(false);
        }
        // onPageFinished also runs after an error, so this flag keeps the error view showing.
        if (!wrapper.loadFailed) {
            wrapper.showWebView();
        }
    }
}
