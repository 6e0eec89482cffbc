package com.alterel.hpsharelib.base.util.datetime;

/**
 * Date arithmetic.
 */
public class DateUtil {
    /** Whole days from one time to another, negative when {@code to} is earlier. */
    public static long getDayDiff(long from, long to) {
        return (to - from) / (24L * 60 * 60 * 1000);
    }
}
