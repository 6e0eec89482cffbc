/*
 * Keeps the latest result per task type in one shared map; setResult replaces any earlier result
 * and getResult gives null for a type never set.
 */
package com.alterel.hpsharelib.boost.boostengine.data;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The latest result of each boost task type.
 */
public class BoostDataManager {
    private static final BoostDataManager INSTANCE = new BoostDataManager();

    /**
     * ConcurrentHashMap lets threads read and write without locking, but rejects null, so
     * setResult with a null result throws.
     */
    private final Map<Integer, Object> results = new ConcurrentHashMap<>();

    public static BoostDataManager getInstance() {
        return INSTANCE;
    }

    public Object getResult(int type) {
        return results.get(type);
    }

    public void setResult(int type, Object result) {
        results.put(type, result);
    }
}
