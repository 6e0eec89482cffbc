/*
 * Gives true only when the system's version-name property equals exactly "V8"; any other value
 * gives false.
 */
package com.alterel.hpsharelib.base.util;

import android.os.SystemProperties;

/**
 * MIUI version checks.
 */
public class MiuiV5Helper {
    public static boolean isMiuiV8() {
        return "V8".equals(SystemProperties.get("ro.miui.ui.version.name"));
    }
}
