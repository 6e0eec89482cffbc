/*
 * One static lookup that always returns the same stub activity class.
 */
package com.cm.plugincluster.core.proxy;

import com.cm.plugincluster.stub.JunkManagerActivity;

/**
 * Names the junk manager plugin's screen: the stand-in screen.
 */
public class JunkManagerActivityProxy {
    public static Class<?> getActivityCls() {
        return JunkManagerActivity.class;
    }
}
