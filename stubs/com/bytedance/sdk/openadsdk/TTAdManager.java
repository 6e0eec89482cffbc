// Stand-in for the Pangle/TT ad SDK's manager: makes ad loaders once initialised with an app id.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    final Context context;
    final TTAdConfig config;

    TTAdManager(Context context, TTAdConfig config) {
        this.context = context;
        this.config = config;
    }

    public TTAdNative createAdNative(Context context) {
        return config.appId == null ? null : new TTAdNative(context);
    }
}
