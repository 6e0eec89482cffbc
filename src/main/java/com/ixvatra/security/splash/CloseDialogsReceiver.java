/*
 * Broadcast receiver bound to one SplashDefLayout; any broadcast it receives cancels the layout's
 * pending move to main, whatever the intent holds.
 */
package com.ixvatra.security.splash;

import android.content.Context;
import android.content.Intent;

import com.alterel.hpcommonlib.utils.CMBaseReceiver;

/**
 * Home or recents pressed: a queued entry to main is dropped.
 */
class CloseDialogsReceiver extends CMBaseReceiver {
    final SplashDefLayout layout;

    CloseDialogsReceiver(SplashDefLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        layout.cancelEnterMain();
    }
}
