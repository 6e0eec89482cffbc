/*
 * Receives either an error code and message or the list of loaded ads.
 */
package com.cm.plugincluster.libplugin.tt;

import java.util.List;

/**
 * Results of one TT feed ad load.
 */
public interface OnTTFeedAdListener {
    void onError(int code, String message);

    void onFeedAdLoad(List<ITTFeedAdBean> ads);
}
