/*
 * Pairs an AdSdkImpl with the caller's listener. Every callback sends its report first and only
 * then forwards the event. So the report goes out even when the caller's listener throws, and it
 * goes out before that listener runs.
 */
package com.cmcm.ad;

import com.cm.plugincluster.libplugin.mm.IMMAdListener;

/**
 * Reports each MM ad event, then passes it on to the caller's listener.
 */
class MMAdListenerWrapper implements IMMAdListener {
    private final AdSdkImpl sdk;
    private final IMMAdListener listener;

    MMAdListenerWrapper(AdSdkImpl sdk, IMMAdListener listener) {
        this.sdk = sdk;
        this.listener = listener;
    }

    @Override
    public void onAdPresent() {
        sdk.reportEvent("mm", "present", "", 0);
        // The caller's listener may be null, in which case events are only reported.
        if (listener != null) {
            listener.onAdPresent();
        }
    }

    @Override
    public void onAdClick() {
        sdk.reportEvent("mm", "click", "", 0);
        if (listener != null) {
            listener.onAdClick();
        }
    }

    @Override
    public void onAdDismissed() {
        sdk.reportEvent("mm", "dismiss", "", 0);
        if (listener != null) {
            listener.onAdDismissed();
        }
    }

    @Override
    public void onAdFailed(int code, String msg) {
        // Failure is the only event that reports the message and code; the other events send an
        // empty string and 0.
        sdk.reportEvent("mm", "fail", msg, code);
        if (listener != null) {
            listener.onAdFailed(code, msg);
        }
    }
}
