/*
 * Registers invokers in the static CommanderManager registry under test-only ids and checks that
 * calls reach them by id, while an id with no invoker gives the caller's default or null.
 */
package com.cm.plugincluster.spec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class CommanderManagerTest {
    @Test
    public void dispatchesToTheInvokerRegisteredForTheId() {
        CommanderManager.register(900001, new ICommander() {
            @Override
            public Object invoke(int id, Object... params) {
                // For id 900001 called with a and b this returns 900001:2:b, which shows that the
                // id and every parameter reach invoke.
                return id + ":" + params.length + ":" + params[1];
            }
        });
        CommanderManager.register(900002, new SimpleCommandInvoker() {
            @Override
            public Object invokeEmptyArgs() {
                return 7;
            }
        });

        assertEquals("900001:2:b", CommanderManager.invokeCommandExpNull(900001, "a", "b"));
        // The second argument is the default; a SimpleCommandInvoker answers from invokeEmptyArgs
        // and ignores the extra parameter.
        assertEquals(7, CommanderManager.invokeCommand(900002, 0, "ignored"));
    }

    @Test
    public void unregisteredIdGivesTheDefault() {
        // With no invoker registered, the default passed in comes back.
        assertEquals(Boolean.FALSE, CommanderManager.invokeCommand(900003, false, "x"));
        // Without a default, an unregistered id gives null.
        assertNull(CommanderManager.invokeCommandExpNull(900003));
    }
}
