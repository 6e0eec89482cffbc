/*
 * Converts byte counts to megabyte floats and to labelled text using powers of 1024.
 */
package com.alterel.hpsharelib.base.util.misc;

import java.util.Locale;

/**
 * Byte sizes as text.
 */
public class SizeUtil {
    private static final float KB = 1024f;
    private static final float MB = KB * 1024f;
    private static final float GB = MB * 1024f;

    public static float formatSizeMB(long size) {
        return size / MB;
    }

    /** Whole megabytes, e.g. "123MB". */
    public static String formatSize2MBForInt(long size) {
        // The cast truncates, so 1,572,864 bytes (1.5 MB) gives "1MB".
        return (int) formatSizeMB(size) + "MB";
    }

    /** Two decimals in the largest unit that fits, e.g. "1.50GB", "350.00MB", "12.00KB". */
    public static String formatSize2(long size) {
        // Each branch divides by the unit it tested, so 1,610,612,736 bytes gives "1.50GB";
        // anything under 1 MB, zero included, prints in KB, e.g. 0 gives "0.00KB". Locale.US keeps
        // the decimal point a dot.
        if (size >= GB) {
            return String.format(Locale.US, "%.2fGB", size / GB);
        }
        if (size >= MB) {
            return String.format(Locale.US, "%.2fMB", size / MB);
        }
        return String.format(Locale.US, "%.2fKB", size / KB);
    }
}
