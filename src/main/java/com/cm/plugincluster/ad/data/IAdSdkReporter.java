/*
 * Set through IAdSdk.initInfocReporter; the table name and the row data are both plain strings.
 */
package com.cm.plugincluster.ad.data;

/**
 * The host's stats sink: one row of a table.
 */
public interface IAdSdkReporter {
    void report(String table, String data);
}
