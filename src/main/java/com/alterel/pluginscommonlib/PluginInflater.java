/*
 * Clones an inflater onto a context wrapper whose getClassLoader returns the plugin's loader;
 * inflation loads view classes through that loader, while resources still come from context.
 */
package com.alterel.pluginscommonlib;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

/**
 * A layout inflater that loads the view classes of a layout through a plugin's class loader.
 */
public class PluginInflater {
    public static LayoutInflater getInflater(Context context, final ClassLoader loader) {
        return LayoutInflater.from(context).cloneInContext(new ContextWrapper(context) {
            @Override
            public ClassLoader getClassLoader() {
                return loader;
            }
        });
    }
}
