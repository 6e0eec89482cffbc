/*
 * Set through IAdSdk.initAdPosCfgCallBack. For each position id it answers a default config string
 * and a function id, and for each ad whether its show type is supported.
 */
package com.cm.plugincluster.ad.ordinary;

import com.cm.plugincluster.ad.IAd;

/**
 * Default position configuration given to the SDK.
 */
public interface IAdSdkPosCfgCallBack {
    String getDefaultCfg(String posId);

    boolean isSupportedAdShowType(IAd ad);

    String getFuncIdByPosId(String posId);

    Object cmdCommon(Object... params);
}
