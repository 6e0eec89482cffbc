/*
 * Subclasses override invokeEmptyArgs. If it is not overridden, every command answers null.
 */
package com.cm.plugincluster.spec;

/**
 * An invoker for a command that takes no arguments: any arguments given are ignored.
 */
public abstract class SimpleCommandInvoker implements ICommander {
    @Override
    public Object invoke(int commandId, Object... params) {
        return invokeEmptyArgs();
    }

    public Object invokeEmptyArgs() {
        return null;
    }
}
