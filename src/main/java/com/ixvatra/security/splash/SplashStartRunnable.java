/*
 * Runnable that, unless the hosting activity is finishing, settles the layout's fromSource,
 * derives statusFlag from the config count, and passes launch details to the splash callback in a
 * bundle.
 */
package com.ixvatra.security.splash;

import android.app.Activity;
import android.os.Bundle;

import com.alterel.configmanager.ConfigProvider;

class SplashStartRunnable implements Runnable {
    final SplashDefLayout layout;

    SplashStartRunnable(SplashDefLayout splashDefLayout) {
        this.layout = splashDefLayout;
    }

    @Override
    public void run() {
        if (!((Activity) this.layout.getContext()).isFinishing()) {
            // Sources 14 and 15 are kept as they are; any other value is replaced by 90.
            if (this.layout.fromSource != 15 && this.layout.fromSource != 14) {
                this.layout.fromSource = 90;
            }
            // statusFlag is one more than ConfigProvider's count; for example, a count of 4 gives
            // 5.
            layout.statusFlag = ConfigProvider.getInstance(this.layout.mContext).getCount() + 1;
            if (layout.splashCallback != null) {
                // The bundle is created only when absent and is otherwise reused, so existing keys
                // stay and these three are overwritten.
                if (layout.savedBundle == null) {
                    layout.savedBundle = new Bundle();
                }
                layout.savedBundle.putInt(":FROM", layout.fromSource);
                layout.savedBundle.putBoolean("IsFirstIn", layout.isShowWelcome);
                layout.savedBundle.putInt("startActivityType", layout.eulaMode);
                layout.splashCallback.onSplashShown(layout.savedBundle);
            }
        }
    }
}
