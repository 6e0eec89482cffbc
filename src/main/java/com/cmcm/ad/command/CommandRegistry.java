/*
 * registerAll puts one invoker under CMD_VERSION_CODE; calling it again replaces that invoker in
 * CommanderManager.
 */
package com.cmcm.ad.command;

import com.cm.plugincluster.spec.CommanderManager;

/**
 * Registers the ad module's command invokers with CommanderManager.
 */
public class CommandRegistry {
    /**
     * Answers the data version code the ad module ships with.
     */
    public static final int CMD_VERSION_CODE = 1654784;

    public void registerAll() {
        // The invoker is given this registry.
        CommanderManager.register(CMD_VERSION_CODE, new CommandIdInvoker(this));
    }
}
