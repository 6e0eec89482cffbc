/*
 * Runnable that deletes the cached share picture named by the md5 of picUrl in the picture folder,
 * the same path that LayoutReadyListener writes. A missing file is ignored.
 */
package com.alterel.ui.app.market.widget;

import com.alterel.hpsharelib.base.util.hash.Md5Util;
import com.alterel.net.db.DbPath;

import java.io.File;

/** Removes the page's share picture from the picture cache. */
class FeedbackOperListener implements Runnable {
    private final MarketWebViewWrapper wrapper;
    private final String picUrl;

    FeedbackOperListener(MarketWebViewWrapper wrapper, String picUrl) {
        this.wrapper = wrapper;
        this.picUrl = picUrl;
    }

    @Override
    public void run() {
        new File(DbPath.getPictureParentDir() + Md5Util.getStringMd5(picUrl)).delete();
    }
}
