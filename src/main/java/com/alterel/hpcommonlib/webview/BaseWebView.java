/*
 * A WebView built from a context alone, with no attribute set, so it can be created in code
 * instead of being inflated from a layout.
 */
package com.alterel.hpcommonlib.webview;

import android.content.Context;
import android.webkit.WebView;

/**
 * The WebView that web screens create in code.
 */
public class BaseWebView extends WebView {
    public BaseWebView(Context context) {
        super(context);
    }
}
