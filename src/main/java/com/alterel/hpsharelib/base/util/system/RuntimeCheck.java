/*
 * Tells the app's processes apart by comparing the process name with the package name. From API 28
 * the name comes from Application.getProcessName; on older systems, or if that gives null, the
 * package name stands in, so there every process counts as the UI process and none as the worker.
 */
package com.alterel.hpsharelib.base.util.system;

import android.app.Application;
import android.os.Build;
import android.util.Log;

import com.ixvatra.security.AppHolder;

/**
 * Which of the app's processes this is: the UI process runs under the package name, the worker
 * process under "package:worker".
 */
public class RuntimeCheck {
    private static String processName() {
        String name = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : null;
        return name != null ? name : AppHolder.getContext().getPackageName();
    }

    public static boolean isUIProcess() {
        return processName().equals(AppHolder.getContext().getPackageName());
    }

    public static boolean isWorkerProcess() {
        return processName().equals(AppHolder.getContext().getPackageName() + ":worker");
    }

    /** Service work runs in the UI or worker process; elsewhere it is logged. */
    public static void checkServiceProcess() {
        if (!isUIProcess() && !isWorkerProcess()) {
            // Only a warning is logged; the work still goes on in whatever process called.
            Log.w("RuntimeCheck", "service work in process " + processName());
        }
    }
}
