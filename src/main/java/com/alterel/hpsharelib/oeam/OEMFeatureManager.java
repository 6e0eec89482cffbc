package com.alterel.hpsharelib.oeam;

/**
 * Features of a phone maker's pre-installed build. This is the app's own build: its normal ads
 * and pushes are on.
 */
public class OEMFeatureManager
{
    public static boolean isNormalAdEnable()
    {
        return true;
    }
}
