/*
 * Relays load progress to updateProgress, sends both file chooser forms to the activity's
 * single-URI openFileChooser, and swaps the page for a full-screen view, keeping that view and its
 * callback in the activity until onHideCustomView.
 */
package com.alterel.weather.sdk.news;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The news page's chrome client: load progress, the page's file chooser and full-screen views.
 */
class WebChromeHandler extends WebChromeClient {
    private final NewsWebActivity activity;

    WebChromeHandler(NewsWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.updateProgress(newProgress);
    }

    /** The file chooser before Android 5. */
    public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
        activity.openFileChooser(callback);
    }

    @Override
    public boolean onShowFileChooser(WebView view, final ValueCallback<Uri[]> callback,
            FileChooserParams params) {
        // Wraps the single URI into the array form; a null URI passes null, which tells the
        // WebView the choice was cancelled.
        activity.openFileChooser(new ValueCallback<Uri>() {
            @Override
            public void onReceiveValue(Uri uri) {
                callback.onReceiveValue(uri == null ? null : new Uri[] {uri});
            }
        });
        // Returning true promises that the callback will be called.
        return true;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        activity.rootScan.setVisibility(View.GONE);
        activity.rootParent.addView(view);
        activity.customView = view;
        activity.customViewCallback = callback;
    }

    @Override
    public void onHideCustomView() {
        // Only undoes a view that is showing, so a second hide call does nothing.
        if (activity.customView != null) {
            activity.rootParent.removeView(activity.customView);
            activity.customView = null;
            activity.customViewCallback.onCustomViewHidden();
            activity.rootScan.setVisibility(View.VISIBLE);
        }
    }
}
