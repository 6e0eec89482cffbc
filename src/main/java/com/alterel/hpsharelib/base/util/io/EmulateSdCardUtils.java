/*
 * Caches at class load whether primary external storage is emulated, in a public static field that
 * callers read directly.
 */
package com.alterel.hpsharelib.base.util.io;

import android.os.Environment;

/**
 * Whether the SD card is emulated on the device's own data storage.
 */
public class EmulateSdCardUtils {
    public static boolean s_bSdcardDataSame = Environment.isExternalStorageEmulated();
}
