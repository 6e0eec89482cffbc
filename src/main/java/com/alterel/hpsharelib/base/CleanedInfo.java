/*
 * Reads the running total of freed bytes from the private preferences file cleaned_info through
 * AppHolder's context. The class keeps no state of its own, so the single instance is only an
 * access point.
 */
package com.alterel.hpsharelib.base;

import android.content.Context;

import com.ixvatra.security.AppHolder;

/** What the app's cleaning has freed so far, kept by the cleaning jobs. */
public class CleanedInfo {
    private static final CleanedInfo INSTANCE = new CleanedInfo();

    public static CleanedInfo getInstance() {
        return INSTANCE;
    }

    /** Bytes freed by all cleanings. */
    public long getTotalCleanedSize() {
        // Gives 0 until a value is stored under total_cleaned_size.
        return AppHolder.getContext().getSharedPreferences("cleaned_info", Context.MODE_PRIVATE)
                .getLong("total_cleaned_size", 0L);
    }
}
