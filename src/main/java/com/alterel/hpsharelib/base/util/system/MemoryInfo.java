/*
 * Wraps an available-memory figure and turns it into a used percentage against the total read
 * fresh from ProcessInfoHelper on each call.
 */
package com.alterel.hpsharelib.base.util.system;

import com.alterel.hpsharelib.boost.process.util.ProcessInfoHelper;

/**
 * The phone's memory use for a given amount of free memory.
 */
public class MemoryInfo {
    private final long availMem;

    private MemoryInfo(long availMem) {
        this.availMem = availMem;
    }

    public static MemoryInfo newInstance(long availMem) {
        return new MemoryInfo(availMem);
    }

    /** The used share of the total memory in percent, 0 when the total is unknown. */
    public int getPercent() {
        long total = ProcessInfoHelper.getTotalMemoryByte();
        // Example: 4,000,000,000 bytes total with 1,000,000,000 available gives 75; the product by
        // 100 stays in long arithmetic before the division truncates.
        return total > 0 ? (int) ((total - availMem) * 100 / total) : 0;
    }
}
