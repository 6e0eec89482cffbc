/*
 * Shows a default drawable at once, then the bitmap that the shared Volley image loader fetches
 * for a url. Each build stores the loader's request container under the view in a static weak map,
 * so a view that is no longer referenced drops out of the map by itself. handleWhenActivityDestroy
 * walks that map, cancelling and removing the requests of views whose context is the given
 * activity.
 */
package com.alterel.bitmapcache;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Predicate;

/**
 * An ImageView that shows a default image and then the icon loaded from a url.
 */
public class AppIconImageView extends ImageView {
    /**
     * Weak keys mean the map does not keep views alive. Each view has one entry, since a new build
     * overwrites the previous one.
     */
    private static final Map<AppIconImageView, ImageLoader.ImageContainer> LOADING = new WeakHashMap<>();

    private int defaultImageResId;

    public AppIconImageView(Context context) {
        super(context);
    }

    public AppIconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultImageResId(int resId) {
        defaultImageResId = resId;
    }

    public void build(String url, int defaultResId, boolean animate) {
        // Zero keeps the default already set, for example one from setDefaultImageResId.
        if (defaultResId != 0) {
            defaultImageResId = defaultResId;
        }
        build(url, animate, null);
    }

    /** Shows the default image, then the loaded one; the listener, if any, is told too. */
    public void build(String url, boolean animate, final ImageLoader.ImageListener listener) {
        // With no default set, the view keeps whatever it showed before.
        if (defaultImageResId != 0) {
            setImageResource(defaultImageResId);
        }
        // For a null or empty url, only the default shows and no request is made.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        LOADING.put(this, MyVolley.getInstance().getImageLoader().get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // When the image is not in its memory cache, Volley's image loader first answers
                // at once with a null bitmap and later with the bitmap. This check skips that
                // first empty answer, while the listener still gets both calls.
                if (response.getBitmap() != null) {
                    setImageBitmap(response.getBitmap());
                }
                if (listener != null) {
                    listener.onResponse(response, isImmediate);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null) {
                    listener.onErrorResponse(error);
                }
            }
        }));
    }

    /** Cancels the loads of the activity's icons. */
    public static void handleWhenActivityDestroy(Activity activity) {
        LOADING.entrySet().removeIf(new Predicate<Map.Entry<AppIconImageView, ImageLoader.ImageContainer>>() {
            @Override
            public boolean test(Map.Entry<AppIconImageView, ImageLoader.ImageContainer> e) {
                // Matches by identity, so only views whose context is this very activity object
                // are cancelled and removed.
                if (e.getKey().getContext() == activity) {
                    e.getValue().cancelRequest();
                    return true;
                }
                return false;
            }
        });
    }
}
