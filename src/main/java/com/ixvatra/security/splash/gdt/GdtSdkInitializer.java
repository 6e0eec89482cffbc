/*
 * Lazily held singleton that initializes the GDT ad SDK with the shared app ID and records that it
 * did, so GdtSplashListener can build ads without passing the app ID.
 */
package com.ixvatra.security.splash.gdt;

import android.content.Context;

import com.cmcm.ad.data.dataProvider.adlogic.log.AdLog;
import com.qq.e.comm.managers.GDTADManager;

public class GdtSdkInitializer {
    private boolean initialized;

    private GdtSdkInitializer() {
    }

    public static GdtSdkInitializer getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void initialize(Context context) {
        // The flag is set only after initWith returns, so an init that throws leaves it false and
        // a later call tries again.
        if (!isInitialized()) {
            GDTADManager.getInstance().initWith(context, GdtSplashListener.APPID);
            AdLog.log("GdtInitializer", "gdt init onSuccess");
            setInitialized(true);
        }
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /**
     * The holder class delays creating the instance until getInstance first runs, and class
     * initialization creates it once.
     */
    private static final class InstanceHolder {
        private static final GdtSdkInitializer INSTANCE = new GdtSdkInitializer();
    }
}
