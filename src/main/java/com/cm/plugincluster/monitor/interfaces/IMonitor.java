/*
 * A single callback that carries only the event type as an int.
 */
package com.cm.plugincluster.monitor.interfaces;

/**
 * Receives the monitor events of the types it is registered for.
 */
public interface IMonitor {
    void monitorNotify(int type);
}
