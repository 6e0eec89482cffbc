/*
 * Defines the type number of the memory boost task.
 */
package com.alterel.hpsharelib.boost.boostengine;

/**
 * The boost engine's task types.
 */
public class BoostEngine {
    public static final int BOOST_TASK_MEM = 1;
}
