/*
 * Puts package, from and type extras on the stub activity's intent for the special-clean screen
 * and starts that screen from the given activity.
 */
package com.ixvatra.security.newmain;

import android.app.Activity;

import com.cm.plugincluster.stub.PluginStubActivity;

/**
 * Opens the special-clean plugin screen for one app's package.
 */
class SpecialCleanLauncher {
    static void start(Activity activity, String pkg, int from, int type) {
        activity.startActivity(PluginStubActivity.intentFor(activity, "SpecialCleanActivity")
                .putExtra("pkg", pkg).putExtra("from", from).putExtra("type", type));
    }
}
