/*
 * Two public fields; by default the id is 0 and the notification is not shown in the foreground.
 */
package com.cm.plugincluster.common.notification.define;

/**
 * How a notification is posted: its id and whether it shows while the app is in front.
 */
public class NotificationSetting {
    public int mUniqueId;
    public boolean mIsNeedShowInForeground;
}
