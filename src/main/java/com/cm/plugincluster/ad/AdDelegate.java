package com.cm.plugincluster.ad;

import com.cm.plugincluster.ad.adhandle.IAdBusinessRptAdapter;

/**
 * Hands out the ad SDK and its business report adapter.
 */
public class AdDelegate {

    public static IAdSdk getAdSdk() {
        return null;
    }

    public static IAdBusinessRptAdapter getAdBusinessRptAdapter() {
        return null;
    }
}
