// Stand-in for the Baidu ad SDK's splash ad.
package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.yh.standin.StandInAds;

/**
 * Loads on creation. "standin.baidu" (see StandInAds) decides: no ad, a plain ad that ends after
 * 5 s, or no answer. The app shows its own skip button.
 */
public class SplashAd {
    private static int maxVideoCacheCapacityMb;
    private boolean ended;

    /**
     * placeId is never read here, while the Baidu SDK requests the ad for that placement; the
     * outcome comes from the standin.baidu mode alone.
     */
    public SplashAd(final Context context, final ViewGroup container, final SplashAdListener listener, String placeId,
                    boolean canClick) {
        String mode = StandInAds.mode("baidu");
        if ("silent".equals(mode)) {
            return;
        }
        if (!"ad".equals(mode)) {
            StandInAds.MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdFailed("no ad");
                }
            });
            return;
        }
        StandInAds.MAIN.post(new Runnable() {
            @Override
            public void run() {
                container.addView(StandInAds.adView(context, "Baidu ad", Color.rgb(40, 120, 40), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (canClick) {
                            StandInAds.openLanding(context, "Baidu ad");
                            StandInAds.MAIN.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onAdClick();
                                }
                            }, 200);
                        }
                    }
                }, null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onAdPresent();
                StandInAds.MAIN.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        end(listener);
                    }
                }, StandInAds.COUNTDOWN_MS);
            }
        });
    }

    private void end(SplashAdListener listener) {
        if (!ended) {
            ended = true;
            listener.onAdDismissed();
        }
    }

    public static void setMaxVideoCacheCapacityMb(int mb) {
        // This stub only stores the value and never reads it, while the SDK uses it to cap its
        // video cache.
        maxVideoCacheCapacityMb = mb;
    }
}
