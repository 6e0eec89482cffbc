/*
 * Divides the millisecond gap by a day's length, truncating toward zero: a gap of 36 hours gives
 * 1, and minus 36 hours gives -1.
 */
package com.alterel.hpsharelib.base.util.datetime;

import android.text.format.DateUtils;

/**
 * Date arithmetic.
 */
public class DateUtil {
    /** Whole days from one time to another, negative when {@code to} is earlier. */
    public static long getDayDiff(long from, long to) {
        return (to - from) / DateUtils.DAY_IN_MILLIS;
    }
}
