/*
 * Serves as Volley's ImageLoader cache, storing bitmaps under their URL keys in an LruCache that
 * evicts the least recently used entries once the byte budget is exceeded.
 */
package com.cmcm.ad.ui.bitmapcache;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Memory cache of decoded bitmaps, bounded by their size in bytes.
 */
public class LruBitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {
    public LruBitmapCache(int maxBytes) {
        super(maxBytes);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // Each entry weighs its bytes, so maxBytes caps total pixel memory; a 100x100 ARGB_8888
        // bitmap counts 40000.
        return value.getByteCount();
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
