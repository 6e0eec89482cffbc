/*
 * A single static accessor that always returns the same MainActivity class object.
 */
package com.cm.plugincluster.core.proxy;

import com.ixvatra.security.main.MainActivity;

/**
 * Names the main activity for the screens that open it.
 */
public class SecurityMainActivityProxy {
    public static Class<?> getActivityCls() {
        return MainActivity.class;
    }
}
