/*
 * Picks header behaviour from one product id that is read when the class initialises: 116 selects
 * the security header, 115 the clean header, 114 the cool header, and any other id selects none.
 * createView builds the matching view. isCoolingActive and getCoolingTime read per-product values
 * from ServiceConfigManager. For 116 and 115, "active" means the same stored value that
 * getCoolingTime returns is positive.
 */
package com.ixvatra.security.newmain.headerview;

import android.content.Context;

import com.alterel.hpsharelib.configmanager.ServiceConfigManager;
import com.alterel.hpsharelib.utils.ProductIdUtils;
import com.ixvatra.security.AppHolder;

public class HeaderViewFactory {
    /**
     * Static final, so the id is fixed for the life of the class once it has been read.
     */
    public static final int productId = ProductIdUtils.obtainProductId();

    public static NewMainHeaderView createView(Context context) {
        // Callers must handle null both here and for an unrecognised product id.
        if (context == null) {
            return null;
        }
        switch (productId) {
            case 116:
                return new SecurityNewMainHeaderView(context);
            case 115:
                return new CleanNewMainHeaderView(context);
            case 114:
                return new CoolNewMainHeaderView(context);
            default:
                return null;
        }
    }

    public static boolean isProductId(int checkProductId) {
        return checkProductId == productId;
    }

    public static boolean isCoolingActive() {
        ServiceConfigManager configManager = ServiceConfigManager.getInstance(AppHolder.getAppContext());
        boolean active = false;
        switch (productId) {
            case 116:
                // For 116 and 115 the flag is derived, not stored: a stored value of 0 gives false
                // and a value of 5 gives true.
                if (configManager.getResultPageSecurityAndPrivacy() > 0) {
                    active = true;
                }
                return active;
            case 115:
                if (configManager.getJunkStdLastCleanTime() > 0) {
                    active = true;
                }
                return active;
            case 114:
                // Only 114 reads a separately stored flag, so for it active and getCoolingTime can
                // disagree.
                return configManager.getCoolingFlagForNewMainHeader();
            default:
                return false;
        }
    }

    public static long getCoolingTime() {
        ServiceConfigManager configManager = ServiceConfigManager.getInstance(AppHolder.getAppContext());
        switch (productId) {
            case 116:
                return configManager.getResultPageSecurityAndPrivacy();
            case 115:
                return configManager.getJunkStdLastCleanTime();
            case 114:
                return configManager.getCoolingTimeForNewMainHeader();
            default:
                // Unrecognised ids give 0, matching the false that isCoolingActive returns for
                // them.
                return 0;
        }
    }
}
