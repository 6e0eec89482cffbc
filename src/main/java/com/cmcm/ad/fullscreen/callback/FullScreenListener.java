/*
 * Relays one full-screen video ad's interaction events to three places: reporting, shared state on
 * the owning FullScreenAggregationLoader, and the loader callback. The optional caller listener,
 * which may be null, is called last in each method. Show and click reach the callback as
 * notifyShow and notifyClick. Close, error and skip each end the ad by calling clearAd and then
 * reloadAd on the owner, so the next ad starts loading once this one is finished.
 */
package com.cmcm.ad.fullscreen.callback;

import com.cm.plugincluster.ad.video.fullscreen.IFullScreenVideoAd;
import com.cm.plugincluster.ad.video.fullscreen.IFullScreenVideoAdInteractionListener;
import com.cm.plugincluster.spec.CommanderManager;
import com.cmcm.ad.common.log.AdLog;
import com.cmcm.ad.core.AdManager;
import com.cmcm.ad.video.fullscreen.listener.AdLoaderCallback;

class FullScreenListener implements IFullScreenVideoAdInteractionListener {
    /**
     * Supplies placeId and loadManager, and holds the adShown and clickReported flags that this
     * listener writes.
     */
    final FullScreenAggregationLoader owner;
    final IFullScreenVideoAd ad;
    final AdLoaderCallback callback;
    final IFullScreenVideoAdInteractionListener listener;

    FullScreenListener(FullScreenAggregationLoader owner, IFullScreenVideoAd ad, AdLoaderCallback callback, IFullScreenVideoAdInteractionListener listener) {
        this.owner = owner;
        this.ad = ad;
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public void onAdShow() {
        // Set before any reporting, so the owner already counts the ad as shown when the later
        // calls run.
        owner.adShown = true;
        AdLog.debug("FullScreenAd", ad.getPlaceId() + ":FullScreenVideoAdAggregationLoader [showFullScreenVideoAd] onAdShow");
        CommanderManager.invokeCommandExpNull(1654791, ad.getRptPkgName(), ad.getPlaceId(), ad.getParameterId(),
                ad.getRptResType());
        // Reports under owner.placeId rather than ad.getPlaceId(), with code 2 and an extra value
        // of 0.
        AdManager.getInstance().getReporter().report(owner.placeId, (byte) 2, 0, ad);
        callback.notifyShow();
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void onAdVideoBarClick() {
        AdLog.debug("FullScreenAd", ad.getPlaceId() + ":FullScreenVideoAdAggregationLoader [showFullScreenVideoAd] onAdVideoBarClick");
        // report the click only once per shown ad
        if (!owner.clickReported) {
            AdManager.getInstance().getReporter().report(owner.placeId, (byte) 3, 0, ad);
            CommanderManager.invokeCommandExpNull(1654792, ad.getRptPkgName(), ad.getPlaceId(), ad.getParameterId(),
                    ad.getRptResType());
            owner.clickReported = true;
        }
        // Unlike the report above, notifyClick and the caller's listener run on every click.
        callback.notifyClick();
        if (listener != null) {
            listener.onAdVideoBarClick();
        }
    }

    @Override
    public void onAdClose() {
        AdLog.debug("FullScreenAd", ad.getPlaceId() + ":FullScreenVideoAdAggregationLoader [showFullScreenVideoAd] onAdClose");
        AdManager.getInstance().getReporter().report(owner.placeId, (byte) 5, 0, ad);
        // Only the close path cancels the owner's running load before clearAd and reloadAd; error
        // and skip go straight to clearing.
        owner.loadManager.cancel();
        owner.clearAd();
        owner.reloadAd();
        if (listener != null) {
            listener.onAdClose();
        }
    }

    @Override
    public void onVideoComplete() {
        // Completion only logs and forwards, and the ad is not cleared, so it stays until close,
        // error or skip.
        AdLog.debug("FullScreenAd", ad.getPlaceId() + ":FullScreenVideoAdAggregationLoader [showFullScreenVideoAd] onVideoComplete");
        if (listener != null) {
            listener.onVideoComplete();
        }
    }

    @Override
    public void onAdError(int code, String msg) {
        AdLog.info("FullScreenAd", ad.getPlaceId() + ":FullScreenVideoAdAggregationLoader [showFullScreenVideoAd] onAdError, code is " + code);
        // The SDK error code is passed as the report's extra value, where the other events pass 0.
        AdManager.getInstance().getReporter().report(owner.placeId, (byte) 6, code, ad);
        owner.clearAd();
        owner.reloadAd();
        if (listener != null) {
            listener.onAdError(code, msg);
        }
    }

    @Override
    public void onSkippedVideo() {
        AdLog.info("FullScreenAd", ad.getPlaceId() + ":FullScreenVideoAdAggregationLoader [showFullScreenVideoAd] onSkippedVideo");
        AdManager.getInstance().getReporter().report(owner.placeId, (byte) 4, 0, ad);
        owner.clearAd();
        owner.reloadAd();

        if (listener != null) {
            listener.onSkippedVideo();
        }
    }
}
