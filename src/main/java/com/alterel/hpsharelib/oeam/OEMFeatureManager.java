package com.alterel.hpsharelib.oeam;

/**
 * Features of a phone maker's pre-installed build, under the host's name: the plugins'
 * OEMFeatureManager decides.
 */
public class OEMFeatureManager
{
    /** Normal ads and pushes are on while the ad switch is. */
    public static boolean isNormalAdEnable()
    {
        return com.alterel.pluginscommonlib.oeam.OEMFeatureManager.isAdEnabled();
    }
}
