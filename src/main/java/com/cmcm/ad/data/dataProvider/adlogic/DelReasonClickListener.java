package com.cmcm.ad.data.dataProvider.adlogic;

import com.cm.plugincluster.libplugin.mm.IMMAdManager;
import com.xiaomi.mmad.MMAdManager;

/**
 * Hands out the MM (Xiaomi) ad manager.
 */
public class DelReasonClickListener {
    public static IMMAdManager getMMAdManager() {
        return MMAdManager.getInstance();
    }
}
