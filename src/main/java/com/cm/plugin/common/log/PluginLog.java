package com.cm.plugin.common.log;

/**
 * The plugins' logger under its other name, with an untagged form.
 */
public class PluginLog extends com.alterel.pluginscommonlib.PluginLog
{
    public static void log(String msg)
    {
        log("PluginLog", msg);
    }
}
