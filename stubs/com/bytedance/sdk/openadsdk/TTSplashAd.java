// Stand-in for the Pangle/TT ad SDK's splash ad: a plain ad view that reports show, click,
// skip and the end of its 5 s countdown to its interaction listener.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.yh.standin.StandInAds;

public class TTSplashAd {
    private final View view;
    private AdInteractionListener listener;
    private boolean ended;

    TTSplashAd(final Context context) {
        view = StandInAds.adView(context, "TT ad", Color.rgb(200, 60, 40), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StandInAds.openLanding(v.getContext(), "TT ad");
                if (listener != null) {
                    StandInAds.MAIN.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listener.onAdClicked(v, 1);
                        }
                    }, 200);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !ended) {
                    ended = true;
                    listener.onAdSkip();
                }
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) {
                    listener.onAdShow(view, 1);
                }
                StandInAds.MAIN.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null && !ended) {
                            ended = true;
                            listener.onAdTimeOver();
                        }
                    }
                }, StandInAds.COUNTDOWN_MS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
