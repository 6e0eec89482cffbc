/*
 * Listener type built with the cache manager; it holds no state.
 */
package com.cmcm.ad.ui.bitmapcache;

/**
 * Response listener held by ImageCacheManager.
 */
public class ImageResponseListener {
    public ImageResponseListener(ImageCacheManager manager) {
    }
}
