package com.cm.plugincluster.spec;

/** Carries out a command for the one that holds it (a host screen for its page). */
public interface ICommander
{
    Object execute(int command, Object... params);
}
