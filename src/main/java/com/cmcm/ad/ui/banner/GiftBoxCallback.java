/*
 * Adds one status-change notification from the gift box style to the ad view callback.
 */
package com.cmcm.ad.ui.banner;

import com.cmcm.ad.ui.view.callback.AdViewCallback;

/**
 * Hears the gift box's status from the style.
 */
public interface GiftBoxCallback extends AdViewCallback {
    void onStatusChanged(int status);
}
