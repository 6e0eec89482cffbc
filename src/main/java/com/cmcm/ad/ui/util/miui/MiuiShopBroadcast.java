/*
 * Forwards the market's install broadcast to the MiuiShopInstallManager singleton; a missing
 * errorCode reads as 0 and a missing package name as null.
 */
package com.cmcm.ad.ui.util.miui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the Xiaomi market's install result (extras "packageName" and "errorCode").
 */
public class MiuiShopBroadcast extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		MiuiShopInstallManager.getInstance().onInstallResult(intent.getIntExtra("errorCode", 0),
				intent.getStringExtra("packageName"));
	}
}
