/*
 * Reads and writes the account token in a private preferences file; being signed in means a
 * non-empty token is stored.
 */
package com.alterel.hpsharelib.base.util.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixvatra.security.AppHolder;

/**
 * The signed-in account: its token, kept by the sign-in in the SharedPreferences file "account".
 */
public class UserUtils {
    private static SharedPreferences prefs() {
        return AppHolder.getContext().getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    public static boolean isLogin() {
        // TextUtils.isEmpty treats both null and "" as signed out.
        return !TextUtils.isEmpty(getToken());
    }

    /** The account token, null when signed out. */
    public static String getToken() {
        return prefs().getString("token", null);
    }

    public static void setToken(String token) {
        // Passing null removes the token; apply writes to disk in the background, but the next
        // getToken already sees the new value.
        prefs().edit().putString("token", token).apply();
    }
}
