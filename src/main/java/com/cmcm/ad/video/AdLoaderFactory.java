/*
 * Both methods copy the loaders that VideoAdNetwork.forPlace gives for the place into a new
 * ArrayList typed for the caller's loader interface. Changing the returned list therefore leaves
 * that source unchanged.
 */
package com.cmcm.ad.video;

import android.content.Context;

import com.cm.plugincluster.ad.reward.IRewardVideoAdLoader;
import com.cm.plugincluster.ad.video.fullscreen.IFullScreenVideoAdLoader;
import com.yh.standin.video.VideoAdNetwork;

import java.util.ArrayList;
import java.util.List;

/**
 * The ordered video loaders of a place, one per ad network.
 */
public class AdLoaderFactory {
    public static List<IFullScreenVideoAdLoader> createFullScreenLoaders(Context context, String placeId) {
        return new ArrayList<IFullScreenVideoAdLoader>(VideoAdNetwork.forPlace(placeId));
    }

    public static List<IRewardVideoAdLoader> createRewardLoaders(Context context, String placeId) {
        return new ArrayList<IRewardVideoAdLoader>(VideoAdNetwork.forPlace(placeId));
    }
}
