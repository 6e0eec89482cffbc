/*
 * Copies the two share extras of an intent into a ShareInfo without checking them; isValid() then
 * tells whether an address came with it.
 */
package com.ixvatra.security.commonfunction;

import android.content.Intent;
import android.text.TextUtils;

/** Reads the Facebook-share page that an intent asks for. */
public class FBShareWebViewActivity {
    public static final String EXTRA_SHARE_URL = "fb_share_url";
    public static final String EXTRA_SHARE_FROM = "fb_share_from";

    /** A share page: its address and where it was opened from. */
    public static class ShareInfo {
        public int fromSource;
        public String url;

        public boolean isValid() {
            return !TextUtils.isEmpty(url);
        }
    }

    public static ShareInfo parseShareInfo(Intent intent) {
        if (intent == null) {
            return null;
        }
        ShareInfo info = new ShareInfo();
        info.url = intent.getStringExtra(EXTRA_SHARE_URL);
        // A null intent gives null. A missing page extra gives url null and isValid() false, and a
        // missing source gives 0. Example: an intent with no extras yields fromSource 0 and url
        // null.
        info.fromSource = intent.getIntExtra(EXTRA_SHARE_FROM, 0);
        return info;
    }
}
