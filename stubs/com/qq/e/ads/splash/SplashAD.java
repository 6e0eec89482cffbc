// Stand-in for the GDT (Tencent) ad SDK's splash ad.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;
import com.yh.standin.StandInAds;

/**
 * "standin.gdt" (see StandInAds) decides: no ad, a plain ad with a 5 s countdown, or no answer. A
 * missing app id fails as the SDK does. The app shows its own skip button over the ad.
 */
public class SplashAD {
    /** GDT answers after a network round trip. */
    static final long LATENCY_MS = 200L;
    private final Activity activity;
    private final String appId;
    private final SplashADListener listener;
    private boolean ended;

    public SplashAD(Activity activity, String posId, SplashADListener listener) {
        this(activity, GDTADManager.getInstance().getAppId(), posId, listener);
    }

    public SplashAD(Activity activity, String appId, String posId, SplashADListener listener) {
        this.activity = activity;
        this.appId = appId;
        this.listener = listener;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        String mode = StandInAds.mode("gdt");
        if ("silent".equals(mode)) {
            return;
        }
        if (appId == null || !"ad".equals(mode)) {
            StandInAds.MAIN.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onNoAD(new AdError(5004, "no ad"));
                }
            }, LATENCY_MS);
            return;
        }
        StandInAds.MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                View ad = StandInAds.adView(activity, "GDT ad", Color.rgb(0, 90, 170), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StandInAds.openLanding(activity, "GDT ad");
                        StandInAds.MAIN.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listener.onADClicked();
                            }
                        }, 200);
                    }
                }, null);
                container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onADLoaded(SystemClock.elapsedRealtime() + 60000);
                listener.onADPresent();
                listener.onADExposure();
                for (long left = StandInAds.COUNTDOWN_MS - 1000; left >= 0; left -= 1000) {
                    final long millisLeft = left;
                    StandInAds.MAIN.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!ended) {
                                listener.onADTick(millisLeft);
                                if (millisLeft == 0) {
                                    end();
                                }
                            }
                        }
                    }, StandInAds.COUNTDOWN_MS - left);
                }
            }
        }, LATENCY_MS);
    }

    private void end() {
        if (!ended) {
            ended = true;
            listener.onADDismissed();
        }
    }
}
