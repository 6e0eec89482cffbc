/*
 * Parses a trimmed decimal long, falling back to a default.
 */
package com.alterel.hpsharelib.base.util.misc;

/**
 * String conversions.
 */
public class StringUtils {
    /** The number in the text, or defValue when it holds none. */
    public static long string2Long(String text, long defValue) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return defValue;
        }
    }
}
