/*
 * Starts a Baidu splash ad in the given container and routes its events to the caller's listener
 * through BaiduSplashCallbackAdapter.
 */
package com.ixvatra.security.splash.baidu;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mobads.SplashAd;

public class BaiduSplashLogic {
    public static void loadBaiduAd(final Context context, final View splashContainer, final BdSplashListener callback) {
        Log.i("splashTrace", "SplashBaiduAdLogic loadBaiduAd: " + splashContainer + "  " + System.currentTimeMillis());
        SplashAd.setMaxVideoCacheCapacityMb(30);
        // The container must be a FrameLayout, or the cast throws ClassCastException; the SplashAd
        // object is not kept.
        new SplashAd(context, (FrameLayout) splashContainer, new BaiduSplashCallbackAdapter(callback), "YOUR_BAIDU_AD_PLACE_ID", true);
    }
}
