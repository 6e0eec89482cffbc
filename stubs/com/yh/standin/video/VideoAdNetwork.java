// Stand-in for the video ad networks' SDKs (Pangle, GDT) behind the full-screen and reward loaders.
package com.yh.standin.video;

import android.app.Activity;

import com.cm.plugincluster.ad.reward.IRewardVideoAd;
import com.cm.plugincluster.ad.reward.IRewardVideoAdLoadListener;
import com.cm.plugincluster.ad.reward.IRewardVideoAdLoader;
import com.cm.plugincluster.ad.video.fullscreen.IFullScreenVideoAd;
import com.cm.plugincluster.ad.video.fullscreen.IFullScreenVideoAdInteractionListener;
import com.cm.plugincluster.ad.video.fullscreen.IFullScreenVideoAdLoadListener;
import com.cm.plugincluster.ad.video.fullscreen.IFullScreenVideoAdLoader;
import com.yh.standin.StandInAds;

import java.util.ArrayList;
import java.util.List;

/**
 * One network; the system property "standin.video_networks" lists them in order (default
 * "tt,gdt") and "standin.<name>_video" sets how one answers a load: "ad", "late" (an ad 2 s later),
 * "silent" (never answers) or else "no ad". A shown ad tells its listener onAdShow; a test plays the other events through
 * getListener().
 */
public class VideoAdNetwork implements IFullScreenVideoAdLoader, IRewardVideoAdLoader {
    private final String name;
    private final String placeId;

    VideoAdNetwork(String name, String placeId) {
        this.name = name;
        this.placeId = placeId;
    }

    public static List<VideoAdNetwork> forPlace(String placeId) {
        List<VideoAdNetwork> networks = new ArrayList<>();
        for (String name : System.getProperty("standin.video_networks", "tt,gdt").split(",")) {
            networks.add(new VideoAdNetwork(name, placeId));
        }
        return networks;
    }

    private String answer() {
        return StandInAds.mode(name + "_video");
    }

    @Override
    public void loadAd(final IFullScreenVideoAdLoadListener listener) {
        if ("ad".equals(answer())) {
            listener.onFullScreenVideoAdLoad(new Ad());
        } else if ("late".equals(answer())) {
            StandInAds.MAIN.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onFullScreenVideoAdLoad(new Ad());
                }
            }, 2000);
        } else if (!"silent".equals(answer())) {
            listener.onError(40000, name + " no ad");
        }
    }

    @Override
    public void loadAd(final IRewardVideoAdLoadListener listener) {
        if ("ad".equals(answer())) {
            listener.onRewardVideoAdLoad(new Ad());
        } else if ("late".equals(answer())) {
            StandInAds.MAIN.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onRewardVideoAdLoad(new Ad());
                }
            }, 2000);
        } else if (!"silent".equals(answer())) {
            listener.onError(40000, name + " no ad");
        }
    }

    /**
     * A video ad of this network.
     */
    public class Ad implements IFullScreenVideoAd, IRewardVideoAd {
        private IFullScreenVideoAdInteractionListener listener;

        @Override public String getPlaceId() { return placeId; }
        @Override public String getRptPkgName() { return name; }
        @Override public String getParameterId() { return placeId; }
        @Override public int getRptResType() { return 1; }
        public IFullScreenVideoAdInteractionListener getListener() { return listener; }

        @Override
        public void setInteractionListener(IFullScreenVideoAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void show(Activity activity) {
            listener.onAdShow();
        }
    }
}
