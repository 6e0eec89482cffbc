/*
 * Starts a library download through SecurityServiceCaller at most once per day, gated by a
 * timestamp kept in ServiceConfigManager; any exception ends the run quietly.
 */
package com.ixvatra.security.newmain;

import android.text.format.DateUtils;

import com.alterel.hpsharelib.configmanager.ServiceConfigManager;
import com.alterel.hpsharelib.ipc.SecurityServiceCaller;
import com.ixvatra.security.AppHolder;

/**
 * Downloads at most once a day
 */
class AntiyLibDownloadTask implements Runnable {

    final NewMainFragment fragment;

    AntiyLibDownloadTask(NewMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            long currentTimeMillis = System.currentTimeMillis();
            // Fires only when more than DateUtils.DAY_IN_MILLIS (86,400,000 ms) has passed since
            // the stored time, so a run exactly one day later waits.
            if (currentTimeMillis
                    - ServiceConfigManager.getInstance(
                            AppHolder.getContext())
                            .getAntiyLibDownloadTime() > DateUtils.DAY_IN_MILLIS) {
                // The new time is stored before the download call, so a download that throws still
                // blocks another attempt for a day.
                ServiceConfigManager.getInstance(AppHolder.getContext())
                        .setAntiyLibDownloadTime(currentTimeMillis);
                SecurityServiceCaller.downloadAntiyLib();
            }
        } catch (Exception e) {
        }
    }
}
