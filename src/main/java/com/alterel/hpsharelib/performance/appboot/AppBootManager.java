/*
 * Records when the splash screen is first entered and when it resumes, then logs the gap;
 * resetData clears both times so the next boot is measured afresh.
 */
package com.alterel.hpsharelib.performance.appboot;

import android.os.SystemClock;
import android.util.Log;

/**
 * Start-up timing of the splash screen, written to the log.
 */
public class AppBootManager {
    private static long firstEnter;
    private static long resumeStart;

    public static void recordSplashDefActivityFirstEnter() {
        firstEnter = SystemClock.elapsedRealtime();
    }

    public static void recordSplashDefActivityOnResumeStartTime() {
        resumeStart = SystemClock.elapsedRealtime();
        // With no recorded enter the gap logs as 0; e.g. enter at 1000 and resume at 1350 elapsed
        // ms logs 350.
        Log.i("AppBootManager", "splash resumed " + (firstEnter == 0 ? 0 : resumeStart - firstEnter) + " ms after enter");
    }

    public static void resetData() {
        firstEnter = 0;
        resumeStart = 0;
    }
}
