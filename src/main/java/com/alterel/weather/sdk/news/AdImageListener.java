/*
 * Once the ad picture arrives, opens the activity's share dialog with the bitmap, adDesc as
 * subject and getAdText as text; a failed load shows nothing.
 */
package com.alterel.weather.sdk.news;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Shares the ad with its loaded picture through the page's share dialog.
 */
class AdImageListener implements ImageLoader.ImageListener {
    private final NewsWebActivity activity;

    AdImageListener(NewsWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // Skips Volley's immediate empty callback and waits for the call carrying the bitmap.
        if (response.getBitmap() != null) {
            activity.shareDialog.showShareDialog(activity, 0, 0, response.getBitmap(), activity.adDesc,
                    activity.getAdText());
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
