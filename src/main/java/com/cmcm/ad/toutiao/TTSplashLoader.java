/*
 * Requests one full-screen splash ad from the openadsdk with a code id chosen by orientation and
 * reports the result through its listener, which TTSplashListener and TTSplashInteractionListener
 * read directly.
 */
package com.cmcm.ad.toutiao;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.alterel.pluginscommonlib.AppContextHolder;
import com.alterel.pluginscommonlib.FeedbackOperListener;

/**
 * Loads one splash ad sized to the full screen and reports results through TtSplashListener.
 */
public class TTSplashLoader {

    private static final String TAG = TTSplashLoader.class.getSimpleName();
    private boolean portrait;
    final TtSplashListener listener;

    public TTSplashLoader(boolean portrait, TtSplashListener listener) {
        this.listener = listener;
        this.portrait = portrait;
    }

    private String getCodeId() {
        if (portrait) {
            return "YOUR_TT_SPLASH_CODE_ID";
        } else {
            return "YOUR_TT_SPLASH_CODE_ID_ALT";
        }
    }

    public void load() {
        // Uses the manager shared with TTFeedAdLoader, which initializes the SDK here if that has
        // not happened yet.
        TTAdNative ttAdNative = TTFeedAdLoader.getAdManager().createAdNative(AppContextHolder.getContext());
        if (ttAdNative == null) {
            if (listener != null) {
                listener.onAdRenderFailed();
            }
            return;
        }
        // The accepted image size is the screen's width and height, and the last argument, 1500,
        // is the load timeout passed to loadSplashAd.
        ttAdNative.loadSplashAd(new AdSlot.Builder()
                .setCodeId(getCodeId())//广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(FeedbackOperListener.getScreenWidth(AppContextHolder.getContext()), FeedbackOperListener.getScreenHeight(AppContextHolder.getContext()))
                .build(), new TTSplashListener(this), 1500);
    }
}
