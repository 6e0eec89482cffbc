/*
 * Title, description and click-through come back as strings; the video URL lookup needs a Context.
 */
package com.cm.plugincluster.ad.data.vast;

import android.content.Context;

/**
 * A parsed VAST video ad.
 */
public interface IAdVastModel {
    String getAdTitle();

    String getDescription();

    String getClickThrough();

    String getVideoUrl(Context context);
}
