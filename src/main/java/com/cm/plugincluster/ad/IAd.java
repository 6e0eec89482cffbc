/*
 * Declares the data an ad gives out (texts, pictures, package and download info, expiry) and the
 * calls a host makes as the ad is shown, hidden and clicked; setShowType is its only setter, and
 * cmdCommon takes and returns untyped values.
 */
package com.cm.plugincluster.ad;

import android.view.View;

import com.cm.plugincluster.common.interfaces.downloader.bean.DownloadAppInfo;

import java.util.List;

/**
 * One ad as the ad SDK hands it out.
 */
public interface IAd {
    String getPosId();

    int getAdSourceType();

    int getShowType();

    void setShowType(int showType);

    String getAdTitle();

    String getAdDesc();

    String getAdIconUrl();

    String getAdCoverImageUrl();

    List<String> getAdExtPics();

    String getAdButtonText();

    int getAdBehaviorType();

    String getPkg();

    String getPkgUrl();

    String getPkgSize();

    String getExtension();

    DownloadAppInfo getDownloadInfo();

    String getLocalCachedResourcePath();

    boolean isExpired();

    void onAdShow(View view);

    void onAdUnShow();

    void onAdClick(Object obj);

    Object cmdCommon(Object... params);
}
