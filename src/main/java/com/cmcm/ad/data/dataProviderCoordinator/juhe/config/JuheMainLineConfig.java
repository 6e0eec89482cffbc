/*
 * Reads each value from CloudConfigDataGetter in section juhe_main_line, keyed by the position id
 * itself or with a _min or _max suffix. Absent keys fall back to false, 1 and 3, and min and max
 * are not checked against each other.
 */
package com.cmcm.ad.data.dataProviderCoordinator.juhe.config;

import com.alterel.hpsharelib.recommendapps.CloudConfigDataGetter;

/**
 * Cloud settings of the aggregated ("main line") positions: whether a position is on it and its
 * pool range (default 1..3).
 */
public class JuheMainLineConfig {
    public static boolean isMainLine(String posId) {
        return CloudConfigDataGetter.getBooleanValue(1, "juhe_main_line", posId, false);
    }

    public static int getMin(String posId) {
        return CloudConfigDataGetter.getIntValue(1, "juhe_main_line", posId + "_min", 1);
    }

    public static int getMax(String posId) {
        return CloudConfigDataGetter.getIntValue(1, "juhe_main_line", posId + "_max", 3);
    }
}
