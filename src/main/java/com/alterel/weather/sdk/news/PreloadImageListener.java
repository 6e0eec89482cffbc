/*
 * Hands the loaded bitmap and its request URL to the activity's saveBitmap; the URL is the cache
 * key, so a later cleanup with the same URL finds the file.
 */
package com.alterel.weather.sdk.news;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Receives the preloaded share picture and has it kept in the picture cache.
 */
class PreloadImageListener implements ImageLoader.ImageListener {
    private final NewsWebActivity activity;

    PreloadImageListener(NewsWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // Skips Volley's immediate empty callback; a failed load caches nothing.
        if (response.getBitmap() != null) {
            activity.saveBitmap(response.getBitmap(), response.getRequestUrl());
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
