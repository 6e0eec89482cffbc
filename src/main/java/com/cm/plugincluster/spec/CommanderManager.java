/*
 * Keeps a static map from command id to ICommander. register adds or replaces an entry.
 * invokeCommand looks up the id and calls the invoker with that id and the arguments.
 */
package com.cm.plugincluster.spec;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The registry of command invokers by command id, through which the parts of the app call each
 * other's commands.
 */
public final class CommanderManager {
    /**
     * ConcurrentHashMap lets registration and lookup happen on different threads. It rejects null
     * keys and values, so registering a null invoker throws NullPointerException.
     */
    private static final Map<Integer, ICommander> INVOKERS = new ConcurrentHashMap<>();

    private CommanderManager() {
    }

    public static void register(int commandId, ICommander invoker) {
        // A second registration for the same id replaces the first.
        INVOKERS.put(commandId, invoker);
    }

    /** The invoker's answer, or defValue when no invoker is registered for the id. */
    public static Object invokeCommand(int commandId, Object defValue, Object... params) {
        ICommander invoker = INVOKERS.get(commandId);
        // A null answer from an invoker is returned as null, so callers cannot tell it apart from
        // a defValue of null.
        return invoker != null ? invoker.invoke(commandId, params) : defValue;
    }

    /** The invoker's answer, or null when no invoker is registered for the id. */
    public static Object invokeCommandExpNull(int commandId, Object... params) {
        return invokeCommand(commandId, null, params);
    }
}
