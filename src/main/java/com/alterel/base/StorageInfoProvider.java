/*
 * Checks the external storage state first and asks StorageInfoUtils for sizes only when the state
 * is exactly MEDIA_MOUNTED; read-only or removed media give null, so callers must handle null.
 */
package com.alterel.base;

import android.os.Environment;

import com.alterel.hpsharelib.base.util.io.StorageInfo;
import com.alterel.hpsharelib.base.util.io.StorageInfoUtils;

/**
 * Sizes of the SD card, or null when none is mounted.
 */
public class StorageInfoProvider {
    public static StorageInfo getExternalStorageInfo() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        return StorageInfoUtils.getStorageInfo(Environment.getExternalStorageDirectory());
    }
}
