/*
 * Gives the path of the picture folder inside the app cache.
 */
package com.alterel.net.db;

import com.ixvatra.security.AppHolder;

import java.io.File;

/**
 * Folders of the app's cached files.
 */
public class DbPath {
    /** The cache folder of shared pictures, ending with a separator. */
    public static String getPictureParentDir() {
        File dir = new File(AppHolder.getContext().getCacheDir(), "picture");
        // The folder is created on each call so callers can write into it straight away; an
        // existing folder is left as it is.
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
