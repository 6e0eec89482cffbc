/*
 * WebChromeClient for the market page. It feeds load progress to the wrapper and routes both the
 * old and the new file-chooser callbacks into the wrapper's single-Uri chooser. It shows
 * full-screen video by hiding rootScan and adding the video view to rootParent, and keeps that
 * view in extraView and its callback in customViewCallback until the video is hidden.
 */
package com.alterel.ui.app.market.widget;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Chrome client of the market page: progress, the file input and full-screen video. */
class DelReasonClickListener extends WebChromeClient {
    private final MarketWebViewWrapper wrapper;

    DelReasonClickListener(MarketWebViewWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        wrapper.updateProgress(newProgress);
    }

    /** File input on WebViews before Android 5. */
    public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
        wrapper.openFileChooser(callback);
    }

    @Override
    public boolean onShowFileChooser(WebView view, final ValueCallback<Uri[]> callback,
            FileChooserParams params) {
        // Adapts the single-Uri answer to the array form, passing a null answer on as null.
        // Returning true tells the WebView that this code will answer the callback.
        wrapper.openFileChooser(new ValueCallback<Uri>() {
            @Override
            public void onReceiveValue(Uri uri) {
                callback.onReceiveValue(uri == null ? null : new Uri[] { uri });
            }
        });
        return true;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Only one custom view is shown at a time; a second request is refused at once by
        // reporting it hidden.
        if (wrapper.extraView != null) {
            callback.onCustomViewHidden();
            return;
        }
        wrapper.rootScan.setVisibility(View.GONE);
        wrapper.rootParent.addView(view);
        wrapper.extraView = view;
        wrapper.customViewCallback = callback;
    }

    @Override
    public void onHideCustomView() {
        if (wrapper.extraView == null) {
            return;
        }
        wrapper.rootParent.removeView(wrapper.extraView);
        wrapper.extraView = null;
        wrapper.rootScan.setVisibility(View.VISIBLE);
        // The view is removed and the page restored before the callback is told. The callback is
        // then cleared, and extraView being null makes a repeated hide do nothing.
        wrapper.customViewCallback.onCustomViewHidden();
        wrapper.customViewCallback = null;
    }
}
