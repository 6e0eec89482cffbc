/*
 * Registered through PushDataClient.setPushDataClientObserver; receives the type and the data
 * exactly as posted.
 */
package com.cm.plugincluster.common;

/**
 * Told of each push message's type and data.
 */
public interface PushDataClientObserver {
    void notifyPushDataType(String type, Object bundle);
}
