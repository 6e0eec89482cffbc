/*
 * Builds a Facebook sharer link with the page URL and the title each URI-encoded, so an & or a
 * space in them can't split the query.
 */
package com.alterel.util;

import android.net.Uri;

/** Links that the app shares. */
public class DeeplinkHelper {
    /** The Facebook share link of a page with its quote. */
    public static String toBoostFBShare(String url, String title) {
        return "https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(url) + "&quote=" + Uri.encode(title);
    }
}
