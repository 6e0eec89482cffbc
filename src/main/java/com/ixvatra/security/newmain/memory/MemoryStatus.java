/*
 * Static helpers for the boost card, each asking the system or the config store afresh: whether a
 * clean was recorded within the last five minutes, the summed memory of background processes, and
 * the used-memory percentage.
 */
package com.ixvatra.security.newmain.memory;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Process;

import com.alterel.hpsharelib.base.util.HostHelper;
import com.alterel.hpsharelib.boost.process.util.ProcessInfoHelper;
import com.alterel.hpsharelib.configmanager.ServiceConfigManager;
import com.cm.plugincluster.boost.aidl.IPhoneMemoryInfo;

import java.util.List;

/**
 * The phone's memory as the boost card shows it. The boost screen stores the time of its last
 * clean under "boost_last_clean_time".
 */
public class MemoryStatus {
    /**
     * 5 × 60 × 1000 = 300000 ms.
     */
    private static final long RECENT_MS = 5 * 60 * 1000L;

    public static boolean isCleanedRecently() {
        // With no stored time the default 0 makes the gap the full current epoch time, so the
        // answer is false.
        return System.currentTimeMillis()
                - ServiceConfigManager.getInstance().getLongValue("boost_last_clean_time", 0L) < RECENT_MS;
    }

    /** The memory in bytes that the background apps hold. */
    public static long getReleasableSize() {
        ActivityManager am = (ActivityManager) HostHelper.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        long size = 0;
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Keeps processes at service importance or less important, whose importance value
                // is higher, and skips this app's own process.
                if (process.importance >= ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE
                        && process.pid != Process.myPid()) {
                    for (Debug.MemoryInfo info : am.getProcessMemoryInfo(new int[] {process.pid})) {
                        // getTotalPss is in kilobytes; 2048 kB adds 2097152 bytes.
                        size += info.getTotalPss() * 1024L;
                    }
                }
            }
        }
        return size;
    }

    public static int getUsedPercent() {
        IPhoneMemoryInfo info = ProcessInfoHelper.getPhoneMemoryInfo();
        // Zero when no memory info is available.
        return info != null ? info.getUsedMemoryPercentage() : 0;
    }
}
