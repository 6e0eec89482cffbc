/*
 * MMAdListenerWrapper implements this to report each event before passing it on.
 */
package com.cm.plugincluster.libplugin.mm;

/**
 * Events of an MM ad.
 */
public interface IMMAdListener {
    void onAdPresent();

    void onAdClick();

    void onAdDismissed();

    void onAdFailed(int code, String msg);
}
