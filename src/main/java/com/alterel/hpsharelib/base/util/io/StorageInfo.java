/*
 * Holds one storage's total bytes and the bytes an app may still use, both set by
 * StorageInfoUtils.
 */
package com.alterel.hpsharelib.base.util.io;

/**
 * Sizes of one storage, in bytes.
 */
public class StorageInfo {
    public long allSize;
    public long freeSize;
}
