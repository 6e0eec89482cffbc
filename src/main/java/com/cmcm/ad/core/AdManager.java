/*
 * Formats a video ad event as one query-string row and forwards it, named cm_video_ad, to the
 * report package's AdManager of the same simple name; getReporter returns the singleton itself.
 */
package com.cmcm.ad.core;

import com.cm.plugincluster.ad.video.fullscreen.IFullScreenVideoAd;

/**
 * Report hub of the video ads (actions 2 show, 3 click, 4 skip, 5 close, 6 error).
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public AdManager getReporter() {
        return this;
    }

    /**
     * ad must not be null, since its package and resource type are read into the row.
     */
    public void report(String placeId, byte action, int code, IFullScreenVideoAd ad) {
        com.cmcm.ad.report.AdManager.getInstance().report("cm_video_ad", "placeid=" + placeId
                + "&action=" + action + "&code=" + code + "&pkg=" + ad.getRptPkgName() + "&restype=" + ad.getRptResType());
    }
}
