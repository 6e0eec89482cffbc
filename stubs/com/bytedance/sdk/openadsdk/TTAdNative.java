// Stand-in for the Pangle/TT ad SDK's loader.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import com.yh.standin.StandInAds;

import java.util.ArrayList;
import java.util.List;

/**
 * "standin.tt" (see StandInAds) decides: no ad (error 20001), an ad, or no answer, in which case the
 * splash load times out after the caller's timeout as the SDK's does. Feed ads carry the picture at
 * "standin.tt.cover".
 */
public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /**
     * The slot is not read here: the result comes from standin.tt alone, while the SDK requests
     * the ad for the slot's code id.
     */
    public void loadSplashAd(AdSlot slot, final SplashAdListener listener, int timeoutMs) {
        String mode = StandInAds.mode("tt");
        if ("silent".equals(mode)) {
            StandInAds.MAIN.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onTimeout();
                }
            }, timeoutMs);
        } else if ("ad".equals(mode)) {
            StandInAds.MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSplashAdLoad(new TTSplashAd(context));
                }
            });
        } else {
            StandInAds.MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(20001, "no ad");
                }
            });
        }
    }

    public void loadFeedAd(final AdSlot slot, final FeedAdListener listener) {
        if (!"ad".equals(StandInAds.mode("tt"))) {
            StandInAds.MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(20001, "no ad");
                }
            });
            return;
        }
        final List<TTFeedAd> ads = new ArrayList<>();
        // The ads are made locally rather than fetched, so their titles and text are fixed.
        for (int i = 1; i <= slot.adCount; i++) {
            ads.add(new TTFeedAd("TT ad " + i, "TT feed ad " + i + " for " + slot.codeId,
                    System.getProperty("standin.tt.cover")));
        }
        StandInAds.MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onFeedAdLoad(ads);
            }
        });
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }
}
