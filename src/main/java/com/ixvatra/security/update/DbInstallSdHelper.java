/*
 * Decides whether databases go into a directory on the SD card, keeping the choice in a stored
 * mark. Mark 2 reuses the saved SD path, mark 0 runs the checks once, and any other mark returns
 * false. The first decision moves the mark from 0 to 1 and raises it to 2 only when every storage
 * check passes and the directory can be used.
 */
package com.ixvatra.security.update;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.alterel.base.StorageInfoProvider;
import com.alterel.hpsharelib.base.util.io.EmulateSdCardUtils;
import com.alterel.hpsharelib.base.util.io.StorageInfo;
import com.alterel.hpsharelib.base.util.io.StorageInfoUtils;
import com.alterel.hpsharelib.configmanager.ServiceConfigManager;
import com.ixvatra.security.AppEnv;
import com.ixvatra.security.AppHolder;

import java.io.File;

public class DbInstallSdHelper {
    public static boolean prepareDbInstallDir(Context context, String pathData) {
        File file = null;
        StorageInfo internalSdCard = null;
        long mark = ServiceConfigManager.getInstance(context).getDbInstallSDMark();
        if (mark == 2) {
            // Reuse the stored directory, falling back to internal storage if it is unusable
            String dbInstallSDPath = ServiceConfigManager.getInstance(context).getDbInstallSDPath();
            if (dbInstallSDPath == null)
                return false;
            file = new File(dbInstallSDPath);
            if (!file.exists())
                file.mkdirs();
            if (file.exists() && file.isDirectory())
                return true;
            // The stored directory cannot be used, so the mark drops to 1 and later calls return
            // false without checking again.
            ServiceConfigManager.getInstance(context).setDbInstallSDMark(1);
            return false;
        }
        if (mark != 0)
            return false;
        // The mark is set to 1 before any check, so a failed check is not retried on later calls.
        ServiceConfigManager.getInstance(context).setDbInstallSDMark(1);
        if (!AppEnv.isDbOnSdEnabled())
            return false;
        // The SD-card location is used only when the app itself is installed on external storage.
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) == 0)
            return false;

        StorageInfo storageInfo = StorageInfoUtils.getDeviceStorageInfo(); //Probe storage
        internalSdCard = StorageInfoProvider.getExternalStorageInfo();

        // The SD card is chosen only when external storage has more than 52428800 bytes free and
        // the device has fewer than 20971520 free. For example, 100 MB external with 10 MB
        // internal passes, and 100 MB external with 30 MB internal fails.
        boolean bStorageOk = (null != storageInfo)
                && ((null != internalSdCard) && (internalSdCard.freeSize > 52428800L))
                && (storageInfo.freeSize < 20971520L);
        // This also fails when EmulateSdCardUtils reports the SD card and the data storage as the
        // same.
        bStorageOk = bStorageOk && !EmulateSdCardUtils.s_bSdcardDataSame;
        if (bStorageOk) {
            bStorageOk = false;
            file = AppHolder.getInstance().getSdCardDataDir();
            if (file != null && file.exists()) {
                file = new File(file, pathData);
                if (!file.exists())
                    file.mkdirs();
                if (file.isDirectory()) {
                    // Mark 2 and the absolute path are stored together, so the mark-2 branch on
                    // later calls finds the path it reuses.
                    ServiceConfigManager.getInstance(context).setDbInstallSDMark(2);
                    ServiceConfigManager.getInstance(context).setDbInstallSDPath(file.getAbsolutePath());
                    bStorageOk = true;
                }
            }
        }
        return bStorageOk;
    }
}
