/*
 * Writes the bitmap as a PNG to the picture folder under the md5 of its URL; as a Runnable, the
 * compression and write can run off the caller's thread.
 */
package com.alterel.weather.sdk.news;

import android.graphics.Bitmap;

import com.alterel.hpsharelib.base.util.hash.Md5Util;
import com.alterel.net.db.DbPath;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps the page's share picture in the picture cache, named by the md5 of its URL.
 */
class SaveBitmapTask implements Runnable {
    private final Bitmap bitmap;
    private final String url;

    SaveBitmapTask(NewsWebActivity activity, Bitmap bitmap, String url) {
        this.bitmap = bitmap;
        this.url = url;
    }

    @Override
    public void run() {
        File file = new File(DbPath.getPictureParentDir() + Md5Util.getStringMd5(url));
        // The folder is created first, or opening the stream would fail on a fresh install.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A failed write deletes the partial file, so no broken picture stays in the cache.
            file.delete();
        }
    }
}
