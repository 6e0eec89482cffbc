/*
 * Builds one app-wide Volley request queue, backed by a disk cache in the app's cache directory
 * under volley, and an image loader on top of it with an in-memory LRU bitmap cache. getInstance
 * creates both on its first call and starts the queue, so every caller shares the same queue and
 * caches. preLoadImageIntoDiskOnly sends a plain image request on the same queue, which can fill
 * the disk cache but bypasses the memory cache.
 */
package com.alterel.bitmapcache;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.ixvatra.security.AppHolder;

import java.io.File;

/**
 * The app's Volley queue and image loader (memory cache over Volley's disk cache).
 */
public class MyVolley {
    private static MyVolley instance;

    private final RequestQueue queue;
    private final ImageLoader imageLoader;

    private MyVolley() {
        queue = new RequestQueue(new DiskBasedCache(new File(AppHolder.getContext().getCacheDir(), "volley")),
                new BasicNetwork(new HurlStack()));
        // Started here, so requests added later run without further setup.
        queue.start();
        // The limit is in bytes: 4 * 1024 * 1024 = 4194304. sizeOf counts each bitmap's byte size,
        // so a 100 x 100 ARGB_8888 bitmap (4 bytes per pixel) uses 40000 of them.
        final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
        imageLoader = new ImageLoader(queue, new ImageLoader.ImageCache() {
            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    /**
     * Synchronized so that two threads making the first call cannot each build a queue.
     */
    public static synchronized MyVolley getInstance() {
        if (instance == null) {
            instance = new MyVolley();
        }
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /** Loads the image into the disk cache only, then hands it to the listener. */
    public void preLoadImageIntoDiskOnly(final String url, final ImageLoader.ImageListener listener) {
        // Goes straight to the queue rather than through imageLoader, so the bitmap is never put
        // in the memory cache. A max width and height of 0 decode the image at full size.
        queue.add(new ImageRequest(url,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        // The listener must not be null. The bitmap is wrapped like an image
                        // loader answer and delivered with isImmediate false.
                        listener.onResponse(imageLoader.new ImageContainer(bitmap, url, null, null), false);
                    }
                },
                0, 0, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onErrorResponse(error);
                    }
                }));
    }
}
