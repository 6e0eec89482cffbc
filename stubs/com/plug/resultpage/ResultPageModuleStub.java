// Stands in for the result-page plugin's module: keeps the result page's top entries that the
// plugin would rank (runs and tests put them in) and hands them out.
package com.plug.resultpage;

import com.alterel.hpsharelib.resultpage.plugin.ResultPagePluginDelegate;

import org.json.JSONArray;

public class ResultPageModuleStub implements ResultPagePluginDelegate.IResultPageModule {
    public final JSONArray top = new JSONArray();

    @Override
    public JSONArray getTop() {
        return top;
    }
}
