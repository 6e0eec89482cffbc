/*
 * Two click reports take a position id, with the ad and its extra data passed as untyped Objects.
 */
package com.cm.plugincluster.ad.adhandle;

/**
 * Business reports of ad clicks made outside the ad views (market page, MIUI shop installs).
 */
public interface IAdBusinessRptAdapter {
    void reportPicksClick(String posId, Object ad, Object extra);

    void reportPicksDetailClick(String posId, Object ad, Object extra);

    Object cmdCommon(Object... params);
}
