/*
 * Each check compares a raw Picks show type with fixed codes; the VAST group matches two codes and
 * every other group exactly one.
 */
package com.cmcm.ad.data.dataProvider.adlogic.util;

/**
 * Groups of the Picks server's raw show types.
 */
public class ShowTypeUtils {
    public static boolean isVastShowType(int showType) {
        return showType == 50012 || showType == 4011;
    }

    public static boolean isIconCoverShowType(int showType) {
        return showType == 1016;
    }

    public static boolean isHtmlShowType(int showType) {
        return showType == 70027;
    }

    public static boolean isWebShowType(int showType) {
        return showType == 70012;
    }
}
