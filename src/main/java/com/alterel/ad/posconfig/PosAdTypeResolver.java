/*
 * Chooses between the two fixed type numbers only by whether
 * AdsPosidConst.CmClean.isResultInterstitial accepts the position id.
 */
package com.alterel.ad.posconfig;

import com.alterel.hpsharelib.ad.AdsPosidConst;

/**
 * Ad type of a position: 24 for the result-page interstitials, 23 for the others.
 */
class PosAdTypeResolver {
    static int resolve(String posId) {
        return AdsPosidConst.CmClean.isResultInterstitial(posId) ? 24 : 23;
    }
}
