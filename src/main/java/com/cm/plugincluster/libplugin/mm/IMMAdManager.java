/*
 * For each position id it says whether the MM SDK serves it and maps it to a mi id string. It also
 * builds IMMAdWorker instances for a container.
 */
package com.cm.plugincluster.libplugin.mm;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Bridge to the MM (Xiaomi) ad SDK.
 */
public interface IMMAdManager {
    boolean isSupportMMSdk(String posId);

    String getMiIdByPosId(String posId);

    IMMAdWorker getAdWorker(Context context, ViewGroup container, IMMAdListener listener, int type);
}
