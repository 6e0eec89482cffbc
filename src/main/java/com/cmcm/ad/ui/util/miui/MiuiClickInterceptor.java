/*
 * On MIUI devices, opens the market details page for an app ad's package. It then stores the
 * report data under that package and registers the install receiver, so the install result can be
 * reported later.
 */
package com.cmcm.ad.ui.util.miui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alterel.pluginscommonlib.AppContextHolder;
import com.cm.plugincluster.ad.IAd;
import com.cm.plugincluster.ad.adhandle.IBusinessRptData;
import com.cmcm.ad.data.dataProvider.adlogic.location.StorageCopyThread;

/**
 * On a MIUI device, sends the click on an app ad to the Xiaomi market and tracks its install.
 */
public class MiuiClickInterceptor {
	/** True when the market took the click. */
	public static boolean intercept(IAd ad, IBusinessRptData data) {
		Context context = AppContextHolder.getContext();
		String pkg = ad.getPkg();
		// With no package or on a device that is not MIUI, the caller handles the click itself.
		if (TextUtils.isEmpty(pkg) || !StorageCopyThread.isMiuiDevice(context)) {
			return false;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
		intent.setPackage("com.xiaomi.market");
		// NEW_TASK is required because the application context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// If the market app is missing, nothing is stored or registered.
			return false;
		}
		MiuiShopInstallManager manager = MiuiShopInstallManager.getInstance();
		manager.putRptData(pkg, data);
		manager.registerInstallReceiver();
		return true;
	}
}
