/*
 * Keeps, for each event type, a list of monitors sorted by priority, guarded by the class lock.
 * triggerMonitor copies a type's list and notifies each monitor in order, and watchScreenOn ties
 * screen-on broadcasts to type 2.
 */
package com.alterel.hpsharelib.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.cm.plugincluster.monitor.interfaces.IMonitor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registry of monitors by event type; an event reaches its type's monitors, highest priority
 * first. Event type 2 fires each time the screen turns on.
 */
public class MonitorManagerUtil {
    private static final Map<Integer, List<Entry>> monitors = new HashMap<>();

    public static synchronized void addMonitor(int type, IMonitor monitor, int priority) {
        List<Entry> list = monitors.get(type);
        if (list == null) {
            list = new ArrayList<>();
            monitors.put(type, list);
        }
        int i = 0;
        // Skips every entry of equal or higher priority, so equal priorities keep the order they
        // were added; e.g. priorities 5, 3 plus a new 3 give 5, 3, 3.
        while (i < list.size() && list.get(i).priority >= priority) {
            i++;
        }
        list.add(i, new Entry(monitor, priority));
    }

    public static synchronized void removeMonitor(int type, IMonitor monitor) {
        List<Entry> list = monitors.get(type);
        // Walks backwards so removals don't shift entries not yet visited, and removes every entry
        // holding that same instance; an unknown type does nothing.
        for (int i = list == null ? -1 : list.size() - 1; i >= 0; i--) {
            if (list.get(i).monitor == monitor) {
                list.remove(i);
            }
        }
    }

    public static void triggerMonitor(int type) {
        List<Entry> list = new ArrayList<>();
        synchronized (MonitorManagerUtil.class) {
            if (monitors.containsKey(type)) {
                // Copying under the lock and notifying outside it lets monitors add or remove
                // monitors while being notified, without blocking or changing this loop.
                list.addAll(monitors.get(type));
            }
        }
        for (Entry e : list) {
            e.monitor.monitorNotify(type);
        }
    }

    /** Fires event type 2 on each screen-on broadcast. */
    public static void watchScreenOn(Context context) {
        // Every call registers another receiver, so two calls fire type 2 twice per screen-on.
        context.registerReceiver(new ScreenOnReceiver(), new IntentFilter(Intent.ACTION_SCREEN_ON));
    }

    /**
     * A monitor paired with its priority; a higher number runs first.
     */
    private static class Entry {
        final IMonitor monitor;
        final int priority;

        Entry(IMonitor monitor, int priority) {
            this.monitor = monitor;
            this.priority = priority;
        }
    }

    private static class ScreenOnReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            triggerMonitor(2);
        }
    }
}
