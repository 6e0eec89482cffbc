/*
 * Reports whether a place has load tuning switched on in cloud config; a null place id and an
 * absent switch both read as off.
 */
package com.cmcm.ad.toutiao;

import com.alterel.pluginscommonlib.CloudConfig;

/**
 * A place whose load is tuned by cloud config: its section "load_ad_opt_section_<place>" turns
 * the tuning on.
 */
class AdLoadOptHelper {
    static boolean isOptPlace(String placeId) {
        return placeId != null
                && CloudConfig.getBooleanValue(1, "load_ad_opt_section_" + placeId, "load_ad_opt_switch", false);
    }
}
