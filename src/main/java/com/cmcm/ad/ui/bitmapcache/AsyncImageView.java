/*
 * ImageView whose setImageUrl hands itself and the URL to the ImageCacheManager singleton, which
 * fills in the picture.
 */
package com.cmcm.ad.ui.bitmapcache;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that loads its picture from a URL through ImageCacheManager.
 */
public class AsyncImageView extends ImageView {
    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url) {
        // Null or empty URLs are ignored, so the view keeps whatever it showed before.
        if (!TextUtils.isEmpty(url)) {
            ImageCacheManager.getInstance().displayImage(this, url);
        }
    }
}
