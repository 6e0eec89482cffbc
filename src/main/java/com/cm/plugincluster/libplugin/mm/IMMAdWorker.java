/*
 * A single call that both loads and shows the ad, given a mi id string.
 */
package com.cm.plugincluster.libplugin.mm;

/**
 * Loads and shows one MM ad in its container.
 */
public interface IMMAdWorker {
    void loadAndShow(String miId);
}
