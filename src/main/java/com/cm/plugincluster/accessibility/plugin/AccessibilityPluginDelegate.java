/*
 * Hands out one shared module whose check reads the secure setting that lists the enabled
 * accessibility services and looks for the app's package followed by "/"; the type argument is not
 * used.
 */
package com.cm.plugincluster.accessibility.plugin;

import android.content.Context;
import android.provider.Settings;

/**
 * Hands out the accessibility module; its permission check asks whether the app's accessibility
 * service is enabled.
 */
public class AccessibilityPluginDelegate {
    private static final AccessibilityModule MODULE = new AccessibilityModule();

    public static AccessibilityModule getAccessibilityModule() {
        return MODULE;
    }

    /**
     * The accessibility plugin's permission checks.
     */
    public static class AccessibilityModule {
        public boolean checkPermissionStateByType(Context context, int type) {
            String services = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            // Entries are written as package/service, hence the "/"; a null setting, when no
            // service is enabled, gives false.
            return services != null && services.contains(context.getPackageName() + "/");
        }
    }
}
