/*
 * Keeps one app-wide record of requested plugin ids and runs callers' tasks on the main thread.
 * runOnPluginInitComplete records the id through installAndInitPlugin and then posts the task to
 * the main looper. The task therefore always runs later on the UI thread, never inside the
 * caller's own call, whatever thread the caller is on.
 */
package com.plug;

import android.os.Handler;
import android.os.Looper;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Installs and starts the feature plugins. Their screens and commands are served by stand-ins in
 * this build, so a plugin is ready as soon as it is asked for.
 */
public class PluginManager {
    /**
     * Created eagerly when the class loads; getInstance always returns this object, so the id set
     * and the handler are shared by every caller.
     */
    private static final PluginManager INSTANCE = new PluginManager();

    /**
     * A concurrent key set, so ids can be added from any thread; asking for the same id twice
     * still leaves one entry.
     */
    private final Set<Integer> initedPlugins = ConcurrentHashMap.newKeySet();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static PluginManager getInstance() {
        return INSTANCE;
    }

    public void installAndInitPlugin(int pluginId) {
        initedPlugins.add(pluginId);
    }

    /** Starts the plugin if needed and runs the task on the main thread once it is ready. */
    public void runOnPluginInitComplete(int pluginId, Runnable task) {
        installAndInitPlugin(pluginId);
        handler.post(task);
    }
}
