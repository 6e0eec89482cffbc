/*
 * Holds at most one full-screen video ad per place. loadAd stores its options and the listener,
 * then starts the manager with this object as the manager's listener. The first success fills ad
 * and is forwarded, later successes are dropped, and errors are forwarded only while no ad is
 * held. showAd hands this loader to a FullScreenListener, which can then call clearAd and
 * reloadAd; reloadAd repeats the options of the last loadAd.
 */
package com.cmcm.ad.fullscreen.callback;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cm.plugincluster.ad.video.fullscreen.IFullScreenVideoAd;
import com.cm.plugincluster.ad.video.fullscreen.IFullScreenVideoAdInteractionListener;
import com.cm.plugincluster.ad.video.fullscreen.IFullScreenVideoAdLoadListener;
import com.cmcm.ad.fullscreen.loader.FullScreenLoadManager;
import com.cmcm.ad.video.fullscreen.listener.AdLoaderCallback;

/**
 * The full-screen video ad of one place: loads it through its FullScreenLoadManager, keeps the
 * first ad loaded, and shows it with a FullScreenListener, which clears it and loads the next.
 */
public class FullScreenAggregationLoader implements IFullScreenVideoAdLoadListener {
    final String placeId;
    final FullScreenLoadManager loadManager;
    /**
     * Package-private flags for the current ad, settable from this package; clearAd resets both.
     */
    boolean adShown;
    boolean clickReported;
    private final AdLoaderCallback callback;
    IFullScreenVideoAd ad;
    private IFullScreenVideoAdLoadListener loadListener;
    /**
     * Last options given to loadAd, reused by reloadAd; before any loadAd they are false and 0.
     */
    private boolean expand;
    private int timeout;

    public FullScreenAggregationLoader(Context context, String placeId, AdLoaderCallback callback) {
        this.placeId = placeId;
        this.callback = callback;
        this.loadManager = new FullScreenLoadManager(context, placeId, new Handler(Looper.getMainLooper()));
    }

    /**
     * The listener hears the first ad loaded, or the error when every loader failed.
     */
    public void loadAd(boolean isExpand, int timeout, IFullScreenVideoAdLoadListener listener) {
        this.expand = isExpand;
        this.timeout = timeout;
        this.loadListener = listener;
        loadManager.loadAd(isExpand, timeout, this);
    }

    public boolean isAdReady() {
        return ad != null;
    }

    public boolean showAd(Activity activity, IFullScreenVideoAdInteractionListener listener) {
        // Nothing loaded, or the ad was cleared after a show; the false result tells the caller.
        if (ad == null) {
            return false;
        }
        ad.setInteractionListener(new FullScreenListener(this, ad, callback, listener));
        ad.show(activity);
        return true;
    }

    void clearAd() {
        ad = null;
        adShown = false;
        clickReported = false;
    }

    void reloadAd() {
        loadManager.loadAd(expand, timeout, this);
    }

    @Override
    public void onFullScreenVideoAdLoad(IFullScreenVideoAd loaded) {
        // Only the first success is kept and reported; an ad that arrives while one is held is
        // dropped, so the listener hears at most one load per held ad.
        if (ad == null) {
            ad = loaded;
            if (loadListener != null) {
                loadListener.onFullScreenVideoAdLoad(loaded);
            }
        }
    }

    @Override
    public void onError(int code, String msg) {
        // Once an ad is held, late errors from other loaders are swallowed.
        if (ad == null && loadListener != null) {
            loadListener.onError(code, msg);
        }
    }
}
