/*
 * Three reads: the behavior type and default show type as ints, and the cover image URL as a
 * string.
 */
package com.cm.plugincluster.libplugin.tt;

/**
 * One TT feed ad as the ad SDK reads it. -1314 marks a value the ad does not have.
 */
public interface ITTFeedAdBean {
    int getAdBehaviorType();

    int getDefaultAdShowType();

    String getAdCoverImageUrl();
}
