/*
 * True only when the app is the CN edition and a given package is installed; both are checked on
 * every call, and nothing is cached.
 */
package com.ixvatra.security.newmain.feature;

import com.alterel.hpsharelib.base.util.HostHelper;
import com.alterel.hpsharelib.base.util.system.ConflictCommons;
import com.alterel.hpsharelib.base.util.system.PackageUtils;

/**
 * The Douyin clean card: on the CN edition with Douyin installed.
 */
public class FeatureGate {
    public static boolean isEnabled() {
        return ConflictCommons.isCNVersion()
                && PackageUtils.isHasPackage(HostHelper.getAppContext(), "com.ss.android.ugc.aweme");
    }
}
