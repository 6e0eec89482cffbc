/*
 * Fills a StorageInfo from StatFs for a given directory, with the device's data partition as the
 * usual target.
 */
package com.alterel.hpsharelib.base.util.io;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * Sizes of the device's own storage.
 */
public class StorageInfoUtils {
    public static StorageInfo getDeviceStorageInfo() {
        return getStorageInfo(Environment.getDataDirectory());
    }

    public static StorageInfo getStorageInfo(File dir) {
        // A null directory yields null instead of reaching StatFs.
        if (dir == null) {
            return null;
        }
        try {
            StatFs stat = new StatFs(dir.getPath());
            StorageInfo info = new StorageInfo();
            info.allSize = stat.getTotalBytes();
            info.freeSize = stat.getAvailableBytes();
            return info;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
