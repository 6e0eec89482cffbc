/*
 * Hands out the ad SDK's own singleton and one report adapter, created once when the class loads
 * and shared by all callers.
 */
package com.cm.plugincluster.ad;

import com.cm.plugincluster.ad.adhandle.IAdBusinessRptAdapter;
import com.cmcm.ad.AdSdkImpl;
import com.cmcm.ad.report.AdBusinessRptAdapter;

/**
 * Hands out the ad SDK and its business report adapter.
 */
public class AdDelegate {
    private static final IAdBusinessRptAdapter RPT_ADAPTER = new AdBusinessRptAdapter();

    public static IAdSdk getAdSdk() {
        return AdSdkImpl.getInstance();
    }

    public static IAdBusinessRptAdapter getAdBusinessRptAdapter() {
        return RPT_ADAPTER;
    }
}
