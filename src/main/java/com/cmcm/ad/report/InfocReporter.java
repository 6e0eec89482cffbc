/*
 * Implements the SDK's reporter by passing each table name and row string unchanged to the
 * KInfocClient singleton.
 */
package com.cmcm.ad.report;

import com.alterel.kinfoc.KInfocClient;
import com.cm.plugincluster.ad.data.IAdSdkReporter;

/**
 * The host's stats sink for the ad SDK: each row goes to KInfocClient.
 */
public class InfocReporter implements IAdSdkReporter {
    @Override
    public void report(String table, String data) {
        KInfocClient.getInstance().reportData(table, data);
    }
}
