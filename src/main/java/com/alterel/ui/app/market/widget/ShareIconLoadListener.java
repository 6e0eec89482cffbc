/*
 * When the share icon arrives, sets the direct-share text from the wrapper's summary and subject,
 * then opens the share dialog with the bitmap and the same texts.
 */
package com.alterel.ui.app.market.widget;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/** Shows the share dialog with the page's share data once its icon is loaded. */
class ShareIconLoadListener implements ImageLoader.ImageListener {
    private final MarketWebViewWrapper wrapper;

    ShareIconLoadListener(MarketWebViewWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // Volley may first call back at once with an empty container when the image isn't cached,
        // so only the call carrying a bitmap opens the dialog.
        if (response.getBitmap() != null) {
            wrapper.shareDialog.setDirectShare(null, wrapper.getShareSummary(), null, wrapper.shareSubject);
            wrapper.shareDialog.showShareDialog(wrapper.context, 102, 0, response.getBitmap(), wrapper.shareSubject,
                    wrapper.getShareSummary());
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // no share without the icon
    }
}
