/*
 * Each run sets setSampleConfigDone(true) on the ConfigProvider of the layout's context; it checks
 * nothing first, so a second run only sets the same flag.
 */
package com.ixvatra.security.splash;

import com.alterel.configmanager.ConfigProvider;

/**
 * Runs once on a sampled device, off the main thread, and records that the sample is taken.
 */
class SampleConfigTask implements Runnable {
    final SplashDefLayout layout;

    SampleConfigTask(SplashDefLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        ConfigProvider.getInstance(layout.mContext).setSampleConfigDone(true);
    }
}
