/*
 * Volley image listener tied to one ImageView.
 */
package com.cmcm.ad.ui.bitmapcache;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Puts a loaded bitmap into its ImageView; on an error the view keeps what it shows.
 */
public class ViewImageListener implements ImageLoader.ImageListener {
    private final ImageView view;

    public ViewImageListener(ImageCacheManager manager, ImageView view) {
        this.view = view;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // Volley may first call back immediately with no bitmap on a cache miss; this check keeps
        // the view unchanged until the real bitmap arrives.
        if (response.getBitmap() != null) {
            view.setImageBitmap(response.getBitmap());
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
