/*
 * Supplies text colours and sizes for the title, the description and the declare label, plus the
 * ad height, a divider colour and three visibility flags. getAdBackgroundColor and getAdDeclareBg
 * return Drawables, not colour ints. cmdCommon is an untyped extra call.
 */
package com.cm.plugincluster.ad.ui;

import android.graphics.drawable.Drawable;

/**
 * Colours, sizes and visibility a caller applies to an ad view.
 */
public interface IAdViewStyle {
    int getAdTitleTextColor();

    float getAdTitleTextSize();

    int getAdHeight();

    int getAdDescTextColor();

    float getAdDescTextSize();

    Drawable getAdBackgroundColor();

    int getAdDeclareTextColor();

    float getAdDeclareTextSize();

    Drawable getAdDeclareBg();

    int getDividerLineColor();

    boolean isShowADeclare();

    boolean isShowAdType();

    boolean isShowDividerLine();

    Object cmdCommon(Object... params);
}
