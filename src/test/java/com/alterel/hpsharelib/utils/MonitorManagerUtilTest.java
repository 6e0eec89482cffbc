/*
 * Checks that MonitorManagerUtil delivers an event only to the monitors registered for its type,
 * calling the one with the larger priority first, and that a removed monitor gets no later events.
 * Each monitor appends its name and the event type to one buffer, so the expected string records
 * both order and count. Registrations go through static calls, so the type 8 monitor is removed at
 * the end to leave nothing behind for other tests.
 */
package com.alterel.hpsharelib.utils;

import static org.junit.Assert.assertEquals;

import com.cm.plugincluster.monitor.interfaces.IMonitor;

import org.junit.Test;

public class MonitorManagerUtilTest {
    @Test
    public void eventsReachTheirTypesMonitorsHighestPriorityFirstUntilRemoved() {
        StringBuilder calls = new StringBuilder();
        IMonitor low = new IMonitor() {
            @Override
            public void monitorNotify(int type) {
                calls.append("low").append(type).append(' ');
            }
        };
        IMonitor high = new IMonitor() {
            @Override
            public void monitorNotify(int type) {
                calls.append("high").append(type).append(' ');
            }
        };
        IMonitor other = new IMonitor() {
            @Override
            public void monitorNotify(int type) {
                calls.append("other").append(type).append(' ');
            }
        };
        MonitorManagerUtil.addMonitor(7, low, 1);
        MonitorManagerUtil.addMonitor(7, high, 0x4FFFFFFF);
        MonitorManagerUtil.addMonitor(8, other, 5);

        MonitorManagerUtil.triggerMonitor(7);
        MonitorManagerUtil.removeMonitor(7, high);
        MonitorManagerUtil.triggerMonitor(7);
        MonitorManagerUtil.removeMonitor(7, low);
        MonitorManagerUtil.triggerMonitor(7);

        // The first trigger reaches high and then low, the second reaches only low, and the third
        // reaches nobody; other never runs because type 8 is never triggered.
        assertEquals("high7 low7 low7 ", calls.toString());
        MonitorManagerUtil.removeMonitor(8, other);
    }
}
