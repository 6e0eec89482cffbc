/*
 * Counts the app's started activities and sends a broadcast when the count leaves zero or returns
 * to it.
 */
package com.alterel.silentaudio;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

/**
 * Sends {@code <package>.foreground} when the app's first activity starts and
 * {@code <package>.background} when its last started activity stops.
 */
public class AppStateBroadcaster implements Application.ActivityLifecycleCallbacks {
    /**
     * Counts activities between onStart and onStop. The count is correct only if these callbacks
     * are registered before the first activity starts.
     */
    private int started;

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment tests the old value, so only the 0-to-1 step broadcasts. When one
        // activity opens another, the new one starts before the old one stops, so no pair of
        // broadcasts is sent.
        if (started++ == 0) {
            activity.sendBroadcast(new Intent(activity.getPackageName() + ".foreground"));
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Pre-decrement tests the new value, so only the 1-to-0 step broadcasts.
        if (--started == 0) {
            activity.sendBroadcast(new Intent(activity.getPackageName() + ".background"));
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
