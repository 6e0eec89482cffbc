/*
 * A mutable holder whose constructor sets the type flag and package. mSize starts at 0 and is set
 * directly through the field.
 */
package com.cm.plugincluster.alterel.util;

/** Size of one kind of junk of an app. */
public class ParcelableJunkSizeInfo {
    public int mTypeFlag;
    public long mSize;
    public String mPkgName;

    public ParcelableJunkSizeInfo(int typeFlag, String pkgName) {
        mTypeFlag = typeFlag;
        mPkgName = pkgName;
    }
}
