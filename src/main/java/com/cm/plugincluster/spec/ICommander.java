/*
 * Receives its own command id as well, so one invoker can serve several ids.
 */
package com.cm.plugincluster.spec;

/**
 * Answers one or more numbered commands.
 */
public interface ICommander {
    Object invoke(int commandId, Object... params);
}
