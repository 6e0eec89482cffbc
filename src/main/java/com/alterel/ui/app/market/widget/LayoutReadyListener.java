/*
 * Runnable that saves a bitmap as a JPEG at quality 90 in the picture folder, named by the md5 of
 * picUrl, which is the path FeedbackOperListener later deletes.
 */
package com.alterel.ui.app.market.widget;

import android.graphics.Bitmap;

import com.alterel.hpsharelib.base.util.hash.Md5Util;
import com.alterel.net.db.DbPath;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Writes the share picture into the picture cache, named by the md5 of its address. */
class LayoutReadyListener implements Runnable {
    private final MarketWebViewWrapper wrapper;
    private final Bitmap bitmap;
    private final String picUrl;

    LayoutReadyListener(MarketWebViewWrapper wrapper, Bitmap bitmap, String picUrl) {
        this.wrapper = wrapper;
        this.bitmap = bitmap;
        this.picUrl = picUrl;
    }

    @Override
    public void run() {
        File file = new File(DbPath.getPictureParentDir() + Md5Util.getStringMd5(picUrl));
        // Creates the folder first, because FileOutputStream fails when the parent folder is
        // missing.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // A failed write removes the partial file, so no broken picture stays in the cache.
            file.delete();
        }
    }
}
