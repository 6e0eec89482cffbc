/*
 * Answers whether ads are on by reading the enable key of the ad_switch section through
 * CloudConfigDataGetter, passing true as the fallback.
 */
package com.alterel.pluginscommonlib.oeam;

import com.alterel.hpsharelib.recommendapps.CloudConfigDataGetter;

/**
 * Feature switches of the build; ads are on unless the cloud switch "ad_switch/enable" is off.
 */
public class OEMFeatureManager {
    public static boolean isAdEnabled() {
        return CloudConfigDataGetter.getBooleanValue(1, "ad_switch", "enable", true);
    }
}
