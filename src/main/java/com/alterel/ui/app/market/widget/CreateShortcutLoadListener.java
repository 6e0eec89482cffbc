/*
 * ImageLoader callback used when the cover bitmap arrives. It builds a VIEW intent for
 * MarketAppWebActivity carrying the deeplink, title and raidersType, then asks LauncherUtil to
 * create a home-screen shortcut from it. The outcome is reported to the page through
 * notifyHtmlBoxResult.
 */
package com.alterel.ui.app.market.widget;

import android.content.Intent;

import com.alterel.hpsharelib.base.util.system.LauncherUtil;
import com.alterel.ui.app.market.activity.MarketAppWebActivity;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Once the cover is loaded, puts a home-screen shortcut that opens the page, and tells the page
 * whether it was created.
 */
class CreateShortcutLoadListener implements ImageLoader.ImageListener {
    private final MarketWebViewWrapper wrapper;
    private final String deeplink;
    private final String title;

    CreateShortcutLoadListener(MarketWebViewWrapper wrapper, String deeplink, String title) {
        this.wrapper = wrapper;
        this.deeplink = deeplink;
        this.title = title;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // Volley's ImageLoader may first call back with an empty container while loading;
        // returning here waits for the call that carries the bitmap.
        if (response.getBitmap() == null) {
            return;
        }
        Intent intent = new Intent(wrapper.context, MarketAppWebActivity.class).setAction(Intent.ACTION_VIEW)
                .putExtra("app_web_url", deeplink).putExtra("app_web_title", title)
                .putExtra("is_raiders", wrapper.raidersType);
        wrapper.notifyHtmlBoxResult(LauncherUtil.createHtmlShortcut(wrapper.context, title, response.getBitmap(),
                intent));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A failed load is reported as false, the same as a shortcut that was not created.
        wrapper.notifyHtmlBoxResult(false);
    }
}
