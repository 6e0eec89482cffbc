/*
 * Reads the position list from switch config and splits it on commas: "101,102" gives [101, 102].
 * Spaces are not trimmed, and the list is fixed-size.
 */
package com.cmcm.ad.ui.util.miui;

import com.alterel.hpsharelib.ad.AdsPosidConst;
import com.alterel.pluginscommonlib.SwitchConfig;

import java.util.Arrays;
import java.util.Collection;

/**
 * The ad positions whose Xiaomi market installs are reported: a comma-separated cloud setting,
 * by default the main screen's ad card.
 */
public class MiuiShopPosIdConfig {
	public static Collection<String> getPosIds() {
		return Arrays.asList(SwitchConfig.getStringValue(1, "miui_shop_install_active", "pos_ids",
				AdsPosidConst.CmClean.MAIN_HOME_PAGE_RECOMMEND_AD).split(","));
	}
}
