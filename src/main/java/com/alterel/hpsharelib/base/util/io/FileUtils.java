/*
 * addSlash appends the separator at most once, so "a/b" becomes "a/b/" while "a/b/" and null come
 * back unchanged; getFilesDir forwards to the context.
 */
package com.alterel.hpsharelib.base.util.io;

import android.content.Context;

import java.io.File;

/**
 * File path helpers.
 */
public class FileUtils {
    public static String addSlash(String path) {
        if (path == null || path.endsWith(File.separator)) {
            return path;
        }
        return path + File.separator;
    }

    public static File getFilesDir(Context context) {
        return context.getFilesDir();
    }
}
