/*
 * Gives a position id and two report flags. setCommon attaches extra keyed values.
 */
package com.cm.plugincluster.ad.adhandle;

/**
 * Report data of one ad display.
 */
public interface IBusinessRptData {
    String getPosId();

    boolean isNeedShowRpt();

    boolean isNeedClickRpt();

    void setCommon(String key, Object value);
}
