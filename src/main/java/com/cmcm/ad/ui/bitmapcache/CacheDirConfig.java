/*
 * Resolves the image cache folder under the app's cache directory and records its absolute path
 * for the disk cache.
 */
package com.cmcm.ad.ui.bitmapcache;

import android.content.Context;

import java.io.File;

/**
 * The folder of the image disk cache, made once under the app's cache folder.
 */
public class CacheDirConfig {
    public static boolean isInitialized;
    private static String cacheDirPath;

    public static void init(Context context, String dirName) {
        File dir = new File(context.getCacheDir(), dirName);
        // If the folder neither exists nor can be made, the path stays null or keeps its earlier
        // value, yet isInitialized still becomes true.
        if (dir.isDirectory() || dir.mkdirs()) {
            cacheDirPath = dir.getAbsolutePath();
        }
        isInitialized = true;
    }

    public static String getCacheDirPath() {
        return cacheDirPath;
    }
}
