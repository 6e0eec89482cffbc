/*
 * Lets the tip's owner react when the tip appears and when it is closed.
 */
package com.ixvatra.security.main.tips.callback;

/**
 * Told when the main screen's tip is shown and when the user closes it.
 */
public interface TipsCallback {
    void onTipShown();

    void onTipClosed();
}
