package com.cm.plugincluster.core.proxy;

import com.cm.plugincluster.stub.PluginStubActivity;

/**
 * Names the junk manager plugin's screen: the stand-in screen.
 */
public class JunkManagerActivityProxy
{
    public static Class<?> getActivityCls()
    {
        return PluginStubActivity.class;
    }
}
