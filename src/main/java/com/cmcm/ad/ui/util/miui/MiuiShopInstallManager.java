/*
 * Tracks ad apps whose install runs through a market app, and reacts to that app's install-result
 * broadcasts. Callers store report data per package with putRptData and call
 * registerInstallReceiver, which registers MiuiShopBroadcast at most once per instance.
 * onInstallResult reports the event first. For codes 4 and -2 it then drops the package's data,
 * and once the map is empty it unregisters the receiver and clears the singleton. The next
 * getInstance therefore starts with an empty map and allows registration again.
 */
package com.cmcm.ad.ui.util.miui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import com.alterel.pluginscommonlib.AppContextHolder;
import com.alterel.pluginscommonlib.IntentUtils;
import com.alterel.pluginscommonlib.SwitchConfig;
import com.cm.plugincluster.ad.AdDelegate;
import com.cm.plugincluster.ad.adhandle.IBusinessRptData;

import java.util.HashMap;
import java.util.Map;

/**
 * @description 收到Miui Shop安装完成通知
 **/
public class MiuiShopInstallManager {

	/**
	 * Cleared after the first registration so the same instance never registers a second receiver.
	 */
	private boolean registrationAllowed = true;
	private BroadcastReceiver shopReceiver;

	public Activity currentActivity;
	private Map<String, IBusinessRptData> rptDataMap = new HashMap<String, IBusinessRptData>();

	private static MiuiShopInstallManager instance = null;

	private MiuiShopInstallManager() {
	}

	public static synchronized MiuiShopInstallManager getInstance() {
		if (instance == null) {
			instance = new MiuiShopInstallManager();
		}
		return instance;
	}

	public void registerInstallReceiver() {
		if (registrationAllowed) {
			shopReceiver = new MiuiShopBroadcast();
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.xiaomi.market.DOWNLOAD_INSTALL_RESULT");
			// Highest priority, so this receiver gets the ordered broadcast before any other
			// receiver in the app.
			filter.setPriority(Integer.MAX_VALUE);
			AppContextHolder.getContext().registerReceiver(shopReceiver, filter);
			registrationAllowed = false;
		}
	}

	public void putRptData(String pkg, IBusinessRptData data) {
		rptDataMap.put(pkg, data);
	}

	public Activity getActivity() {
		return currentActivity;
	}

	public IBusinessRptData getRptData(String pkg) {
		return rptDataMap.get(pkg);
	}

	public void onInstallResult(int resultCode, String pkg) {
		MiuiShopInstallManager.getInstance().reportInstallEvent(resultCode, pkg);
		// Only codes 4 and -2 end tracking for a package. Other codes are reported but keep the
		// map entry.
		if (resultCode == 4 || resultCode == -2) {
			// The containsKey check must run before the remove below. Launching also needs code 4
			// and the active-install switch.
			if (resultCode == 4 && rptDataMap.containsKey(pkg) && isActiveInstallEnabled()) {
				launchApp(pkg);
			}
			rptDataMap.remove(pkg);
			if (rptDataMap.isEmpty()) {
				unregisterInstallReceiver();
			}
		}
	}

	/**
	 * 主动安装开关
	 */
	public boolean isActiveInstallEnabled() {
		// Outside a debuggable build, the remote switch decides and defaults to false.
		if (!AppContextHolder.isDebuggable()) {
			// NOTE: 主动安装开关默认是关闭的
			return SwitchConfig.getBooleanValue(1, "miui_shop_install_active", "switch", false);
		}
		// Debuggable builds skip the remote switch and always allow the launch.
		return true;
	}

	/**
	 * 按包名获取Intent并启动
	 * 
	 * @param pkg
	 */
	private void launchApp(String pkg) {
		Intent intent = IntentUtils.getLaunchIntent(AppContextHolder.getContext(), pkg);
		if (intent != null) {
			// The launch starts from the application context rather than an Activity, which
			// Android allows only with FLAG_ACTIVITY_NEW_TASK.
			intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				AppContextHolder.getContext().startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void unregisterInstallReceiver() {
		AppContextHolder.getContext().unregisterReceiver(shopReceiver);
		if (instance != null) {
			// Code still holding the old reference keeps the old map and flag, but getInstance now
			// builds a new manager.
			instance = null;
		}
	}

	public void reportInstallEvent(int resultCode, String pkg) {
		IBusinessRptData rptData = MiuiShopInstallManager.getInstance().getRptData(pkg);
		if (rptData != null) {
			// Only stored data whose position id is listed in MiuiShopPosIdConfig is reported.
			// Code 2 sends command 1 and code 4 sends command 2; other codes send nothing.
			if (MiuiShopPosIdConfig.getPosIds().contains(rptData.getPosId())) {
				rptData.setCommon("is_miui_shop_card", true);
				if (resultCode == 2) {
					AdDelegate.getAdBusinessRptAdapter().cmdCommon(1, rptData);
				}
				if (resultCode == 4) {
					AdDelegate.getAdBusinessRptAdapter().cmdCommon(2, rptData);
				}
			}
		}
	}

}
