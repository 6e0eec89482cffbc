/*
 * Two int reads: a state flag and the share of memory in use as a percentage.
 */
package com.cm.plugincluster.boost.aidl;

/**
 * The phone's memory use.
 */
public interface IPhoneMemoryInfo {
    /** 1 when the figures are stale and a memory scan should be started, else 0. */
    int getState();

    int getUsedMemoryPercentage();
}
