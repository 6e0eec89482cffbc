package com.alterel.hpcommonlib.utils;

import android.content.BroadcastReceiver;

/**
 * Base of the app's broadcast receivers registered through CmBroadcastManager.
 */
public abstract class CMBaseReceiver extends BroadcastReceiver {
}
