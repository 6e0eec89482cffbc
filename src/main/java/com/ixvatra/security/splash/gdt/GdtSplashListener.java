/*
 * Fetches and shows a GDT splash ad as soon as it is constructed, then forwards the SDK's
 * lifecycle events to an AdListener. The constructor picks one of two position IDs from firstPos
 * and registers this object as the SDK listener, so all callbacks arrive here. Each forwarding
 * method does nothing when the AdListener is null, and onADLoaded is ignored.
 */
package com.ixvatra.security.splash.gdt;

import android.app.Activity;
import android.view.ViewGroup;

import com.cmcm.ad.data.dataProvider.adlogic.log.AdLog;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class GdtSplashListener implements SplashADListener {
    static final String APPID = "YOUR_GDT_APP_ID";
    private AdListener callback;

    public GdtSplashListener(Activity activity, boolean firstPos, ViewGroup container, AdListener adListener) {
        this.callback = adListener;
        // callback is assigned before the fetch starts because the SDK's events are forwarded
        // through it.
        fetchAd(activity, container, APPID, getPosId(firstPos), this, 0);
    }

    public String getPosId(boolean firstPos) {
        return firstPos ? "YOUR_GDT_POS_ID_A" : "YOUR_GDT_POS_ID_B";
    }

    public void fetchAd(Activity activity, ViewGroup container, String appId, String posId, SplashADListener listener, int fetchDelay) {
        AdLog.log("splashTrace", "fetchGDTSplashAD: " + container);
        // Once GdtSdkInitializer has run, the app ID is already registered, so the constructor
        // without it is used; otherwise the app ID is passed with each ad.
        if (GdtSdkInitializer.getInstance().isInitialized()) {
            new SplashAD(activity, posId, listener).fetchAndShowIn(container);
        } else {
            new SplashAD(activity, appId, posId, listener).fetchAndShowIn(container);
        }
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
    }

    @Override
    public void onADExposure() {
        if (this.callback != null) {
            this.callback.onAdExposure();
        }
    }

    @Override
    public void onADDismissed() {
        if (this.callback != null) {
            this.callback.onAdDismissed();
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        // adError is read without a null check, so the SDK must pass a non-null error here.
        AdLog.log("splashTrace", "fetchGDTSplashAD: " + adError.getErrorCode() + "  msg: " + adError.getErrorMsg());
        if (this.callback != null) {
            this.callback.onAdError(adError);
        }
    }

    @Override
    public void onADPresent() {
        if (this.callback != null) {
            this.callback.onAdPresent();
        }
    }

    @Override
    public void onADClicked() {
        if (this.callback != null) {
            this.callback.onAdClicked();
        }
    }

    @Override
    public void onADTick(long millisLeft) {
        if (this.callback != null) {
            this.callback.onAdTick(millisLeft);
        }
    }
}
