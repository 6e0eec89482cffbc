/*
 * Names a cache file after a url's hash, tests that it exists, and decodes it into an ImageView
 * whose tag holds the url.
 */
package com.ixvatra.security.util;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.ixvatra.security.AppHolder;

import java.io.File;

/**
 * Images that the cloud names by url, kept as local files by the cloud client, and shown in views.
 */
public class ViewHelper {
    public static String getLocalFilePath(String url) {
        // "icon_" plus the hash in hex: a hash of 255 gives icon_ff, a negative hash eight digits;
        // url must not be null.
        return new File(AppHolder.getContext().getCacheDir(), "icon_" + Integer.toHexString(url.hashCode())).getPath();
    }

    public static boolean hasLocalFile(String url) {
        return url != null && new File(getLocalFilePath(url)).isFile();
    }

    /** Shows the cached image of the url in the view's tag, when the view is an ImageView. */
    public void apply(View view) {
        if (view instanceof ImageView && view.getTag() instanceof String && hasLocalFile((String) view.getTag())) {
            ((ImageView) view).setImageBitmap(BitmapFactory.decodeFile(getLocalFilePath((String) view.getTag())));
        }
    }
}
