/*
 * Reads ActivityManager.MemoryInfo through AppHolder's context, giving the total memory as a
 * number and a used-memory snapshot as an IPhoneMemoryInfo. Each call takes its own fresh reading.
 */
package com.alterel.hpsharelib.boost.process.util;

import android.app.ActivityManager;
import android.content.Context;

import com.cm.plugincluster.boost.aidl.IPhoneMemoryInfo;
import com.ixvatra.security.AppHolder;

/**
 * The phone's memory figures, read from ActivityManager.
 */
public class ProcessInfoHelper {
    private static ActivityManager.MemoryInfo readMemoryInfo() {
        ActivityManager am = (ActivityManager) AppHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Without an ActivityManager there is nothing to read, so callers get 0 or null.
        if (am == null) {
            return null;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info;
    }

    public static long getTotalMemoryByte() {
        ActivityManager.MemoryInfo info = readMemoryInfo();
        return info != null ? info.totalMem : 0L;
    }

    /** Fresh figures (state 0), or null when they can't be read. */
    public static IPhoneMemoryInfo getPhoneMemoryInfo() {
        final ActivityManager.MemoryInfo info = readMemoryInfo();
        if (info == null || info.totalMem <= 0) {
            return null;
        }
        // The returned object keeps this one reading, so later calls to getUsedMemoryPercentage
        // repeat the same figure.
        return new IPhoneMemoryInfo() {
            @Override
            public int getState() {
                return 0;
            }

            @Override
            public int getUsedMemoryPercentage() {
                // The earlier totalMem check keeps this from dividing by zero; e.g. 8 GiB total
                // with 2 GiB available gives 75.
                return (int) ((info.totalMem - info.availMem) * 100 / info.totalMem);
            }
        };
    }
}
