package com.cm.plugincluster.core.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cm.plugincluster.stub.PluginStubActivity;

/**
 * Reaches the core plugin's screens and scan results. The plugin's screens are the stand-in
 * screen; its system-hole scan result is read from the SharedPreferences file "core_plugin"
 * (keys "sys_hole_detected", "sys_hole_name") that the plugin fills.
 */
public class CoreCommonProxy {
    public static boolean gotoAppStandbyMainActivity(Context context, int from) {
        return start(context, "AppStandbyMainActivity", from);
    }

    public static boolean gotoCpuNormalActivity(Context context, int from) {
        return start(context, "CpuNormalActivity", from);
    }

    /**
     * Always returns true, because startActivity either succeeds or throws.
     */
    private static boolean start(Context context, String screen, int from) {
        Intent intent = PluginStubActivity.intentFor(context, screen).putExtra("from", from);
        // Only an Activity can start a screen in its own task. Any other Context, such as the
        // application, needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    public static boolean getIsSysHoleDetected(Context context) {
        // Returns false when the plugin has not yet written the key.
        return context.getSharedPreferences("core_plugin", Context.MODE_PRIVATE)
                .getBoolean("sys_hole_detected", false);
    }

    public static String getSysHoleName(Context context) {
        // Returns an empty string when the key is absent.
        return context.getSharedPreferences("core_plugin", Context.MODE_PRIVATE)
                .getString("sys_hole_name", "");
    }

    /** The activity class of a core plugin screen: the stand-in screen. */
    public static Class<?> getCorePluginClass(int id) {
        // id is ignored, so every id maps to the same class.
        return PluginStubActivity.class;
    }
}
