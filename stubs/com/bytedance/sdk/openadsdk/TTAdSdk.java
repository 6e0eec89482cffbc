// Stand-in for the Pangle/TT ad SDK's entry: init makes the manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static TTAdManager manager;

    public static TTAdManager init(Context context, TTAdConfig config) {
        manager = new TTAdManager(context.getApplicationContext(), config);
        return manager;
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
