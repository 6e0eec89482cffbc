/*
 * Reads the footer ad's fields from cloud config under one section; each getter returns the
 * caller's default when its key is unset, and the icon defaults to an empty string.
 */
package com.alterel.weather.sdk.news;

import com.alterel.hpsharelib.recommendapps.CloudConfigDataGetter;

/**
 * The news page's footer ad from the cloud config (section "screensaver_news_ad"); the caller's
 * default where a value is not set. The ad is off unless "switch" turns it on.
 */
public class NewsAdConfig {
    private static final String SECTION = "screensaver_news_ad";

    /**
     * Every string lookup goes through here with the same id 9 and section, so changing either
     * moves all fields at once.
     */
    private static String get(String key, String defValue) {
        return CloudConfigDataGetter.getStringValue(9, SECTION, key, defValue);
    }

    public static boolean isAdEnabled() {
        return CloudConfigDataGetter.getBooleanValue(9, SECTION, "switch", false);
    }

    public static String getIconUrl() {
        return get("icon", "");
    }

    public static String getTitle(String defValue) {
        return get("title", defValue);
    }

    public static String getDesc(String defValue) {
        return get("desc", defValue);
    }

    public static String getButtonText(String defValue) {
        return get("button", defValue);
    }

    public static String getDownloadUrl(String defValue) {
        return get("url", defValue);
    }
}
