/*
 * Deletes the cached share picture by the name SaveBitmapTask writes it under: the picture folder
 * path plus the md5 of the URL; a missing file is ignored.
 */
package com.alterel.weather.sdk.news;

import com.alterel.hpsharelib.base.util.hash.Md5Util;
import com.alterel.net.db.DbPath;

import java.io.File;

/**
 * Removes the page's share picture from the picture cache.
 */
class ImageCacheCleanupTask implements Runnable {
    private final String url;

    ImageCacheCleanupTask(NewsWebActivity activity, String url) {
        this.url = url;
    }

    @Override
    public void run() {
        new File(DbPath.getPictureParentDir() + Md5Util.getStringMd5(url)).delete();
    }
}
