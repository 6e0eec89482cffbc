/*
 * Carries the available memory a memory scan measured, in its one public field.
 */
package com.alterel.hpsharelib.boost.boostengine.process;

/**
 * The result of a memory scan.
 */
public class ProcessResult {
    public long mTotalAvailMem;
}
