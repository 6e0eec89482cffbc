/*
 * Keeps the one result-page module a plugin registers so other code can fetch it;
 * getResultPageModule returns null until one is set, and each set replaces the previous module.
 */
package com.alterel.hpsharelib.resultpage.plugin;

import org.json.JSONArray;

/** Hands out the result-page plugin's module. */
public class ResultPagePluginDelegate {
    /** The result-page plugin. */
    public interface IResultPageModule {
        /** The result page's top entries. */
        JSONArray getTop();
    }

    private static IResultPageModule module;

    public static void setResultPageModule(IResultPageModule resultPageModule) {
        module = resultPageModule;
    }

    public static IResultPageModule getResultPageModule() {
        return module;
    }
}
