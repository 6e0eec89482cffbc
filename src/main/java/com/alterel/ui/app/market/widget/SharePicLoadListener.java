/*
 * Passes the loaded share picture, with the wrapper's sharePicUrl as its key, to shareBitmapAsync;
 * a failed load stores nothing.
 */
package com.alterel.ui.app.market.widget;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/** Keeps the share picture, once loaded, in the picture cache. */
class SharePicLoadListener implements ImageLoader.ImageListener {
    private final MarketWebViewWrapper wrapper;

    SharePicLoadListener(MarketWebViewWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // Skips Volley's immediate empty callback and acts only once the bitmap is there.
        if (response.getBitmap() != null) {
            wrapper.shareBitmapAsync(response.getBitmap(), wrapper.sharePicUrl);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // the page is shared without its picture
    }
}
