/*
 * Joins all eight arguments, in a fixed order, into one key=value row for TABLE.
 */
package com.ixvatra.security.splash.stat;

import com.alterel.kinfoc.KInfocClient;

/**
 * One stats row per splash ad event. Sources: 2 TT, 3 Baidu, 4 GDT. Actions: 3 loaded, 4 shown,
 * 5 clicked, 6 countdown over, 7 ended, 8 failed (with a reason).
 */
public class SplashStatReporter {
    public static final String TABLE = "cm_cn_splash_show_3rd_ad";

    public static void report(byte action, byte reason, byte source, int type, long duration, int errorCode,
                              String statInfo, String statExtra) {
        // Every key is always sent; action 8, reason 1, source 4 start
        // "action=8&reason=1&source=4", and a null statInfo prints as "null".
        KInfocClient.getInstance().reportData(TABLE, "action=" + action + "&reason=" + reason + "&source=" + source
                + "&type=" + type + "&duration=" + duration + "&errorcode=" + errorCode + "&info=" + statInfo
                + "&extra=" + statExtra);
    }
}
