/*
 * Holds two helpers for stats rows: reading a system property through reflection, and printing a
 * byte count as whole megabytes.
 */
package com.alterel.hpsharelib.report;

import java.util.Locale;

/** Helpers of the stats rows. */
public class BaseTracer {
    /** A system property, or def when it cannot be read. */
    public static String getSystemProperty(String prop, String def) {
        try {
            // The hidden SystemProperties.get is reached by reflection; any failure to find or
            // call it lands in the catch and yields def.
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class)
                    .invoke(null, prop, def);
            return value != null ? (String) value : def;
        } catch (ReflectiveOperationException e) {
            return def;
        }
    }

    /** A memory size in megabytes, e.g. "2048M". */
    public static String formatMegabytes(long bytes) {
        // Integer division truncates: 3221225472 bytes give "3072M", and anything under 1048576
        // gives "0M".
        return String.format(Locale.US, "%dM", bytes / (1024L * 1024L));
    }
}
