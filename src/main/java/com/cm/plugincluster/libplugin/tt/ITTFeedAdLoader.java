/*
 * init takes the context, code id and request count; loadAd delivers its results to
 * OnTTFeedAdListener.
 */
package com.cm.plugincluster.libplugin.tt;

import android.content.Context;

/**
 * Loads TT feed ads for one code id.
 */
public interface ITTFeedAdLoader {
    void init(Context context, String codeId, int reqCount);

    void loadAd(OnTTFeedAdListener listener);
}
