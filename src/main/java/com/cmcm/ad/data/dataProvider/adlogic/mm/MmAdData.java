/*
 * Holds a position served by the MM SDK together with the SDK's own id and its creation time. It
 * reports source type 5 and otherwise keeps BaseAd's defaults, such as a null title and isExpired
 * false.
 */
package com.cmcm.ad.data.dataProvider.adlogic.mm;

import com.cmcm.ad.data.modules.base.BaseAd;

/**
 * An ad of a position the MM SDK serves; it is shown through the SDK's worker (getAdWorker).
 */
public class MmAdData extends BaseAd {
    private final String miId;

    public MmAdData(String posId, String miId) {
        this.positionId = posId;
        this.miId = miId;
        this.createTime = System.currentTimeMillis();
    }

    @Override
    public int getAdSourceType() {
        return 5;
    }

    /**
     * "mi_id" gives the MM SDK's id of the position.
     */
    @Override
    public Object getCommon(String key) {
        return "mi_id".equals(key) ? miId : super.getCommon(key);
    }
}
