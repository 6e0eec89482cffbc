/*
 * Measures folders under the app's Android/data directory on external storage by adding file
 * lengths recursively; the type table maps each junk kind from 1 to 4 to its subfolder. One shared
 * instance serves all callers.
 */
package com.alterel.util;

import android.os.Environment;

import com.cm.plugincluster.alterel.util.ParcelableJunkSizeInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Sizes of an app's junk in its external data folder: its cache in all, and the folders of each
 * kind of junk (1 moments cache, 2 temporary files, 3 chat pictures, 4 chat videos).
 */
public class JunkSizeMgr {
    /**
     * Index 0 is empty, so a type number indexes its folder directly.
     */
    private static final String[] TYPE_DIRS = { null, "sns", "temp", "image2", "video" };
    private static final JunkSizeMgr INSTANCE = new JunkSizeMgr();

    public static JunkSizeMgr getInstance() {
        return INSTANCE;
    }

    /** Size of the app's cache. */
    public long queryJunkSize(ParcelableJunkSizeInfo info) {
        return sizeOf(new File(dataDir(info.mPkgName), "cache"));
    }

    /** Size of each kind of junk of the app. */
    public List<ParcelableJunkSizeInfo> queryJunkSizeList(ParcelableJunkSizeInfo info) {
        List<ParcelableJunkSizeInfo> list = new ArrayList<>();
        // Starts at 1 and gives one item per kind, in order from 1 to 4, even when a folder is
        // absent.
        for (int type = 1; type < TYPE_DIRS.length; type++) {
            ParcelableJunkSizeInfo item = new ParcelableJunkSizeInfo(type, info.mPkgName);
            item.mSize = sizeOf(new File(dataDir(info.mPkgName), TYPE_DIRS[type]));
            list.add(item);
        }
        return list;
    }

    private static File dataDir(String pkgName) {
        return new File(Environment.getExternalStorageDirectory(), "Android/data/" + pkgName);
    }

    /**
     * listFiles returns null for a plain file or a missing or unreadable folder, which then take
     * length() (0 when missing); a folder adds up its children: files of 100 and 200 bytes give
     * 300.
     */
    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0L;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }
}
