/*
 * Answers each call without arguments with the fixed Integer 30000010, boxed on return.
 */
package com.cmcm.ad.command;

import com.cm.plugincluster.spec.SimpleCommandInvoker;

class CommandIdInvoker extends SimpleCommandInvoker {
    final CommandRegistry registry;

    CommandIdInvoker(CommandRegistry registry) {
        this.registry = registry;
    }

    @Override
    public Object invokeEmptyArgs() {
        return 30000010;
    }
}
