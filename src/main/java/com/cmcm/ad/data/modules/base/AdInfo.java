/*
 * Collects report fields in insertion order and renders them as key=value pairs joined by &.
 * Values are written in their string form, so null appears as the text null and nothing is
 * URL-encoded. Putting the same key twice keeps its first position with the new value. BaseAd
 * fills the common fields through put, and the public setters add source-specific ones.
 */
package com.cmcm.ad.data.modules.base;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The fields of an ad's show report, written as one row "key=value&...".
 */
public class AdInfo {
    private final Map<String, Object> fields = new LinkedHashMap<>();

    void put(String key, Object value) {
        fields.put(key, value);
    }

    public void setAdExtension(String extension) { put("extension", extension); }
    public void setExtensionAppId(String appId) { put("ext_app_id", appId); }
    public void setPicksAdJson(String json) { put("picks_json", json); }
    public void setDeepLink(String deepLink) { put("deeplink", deepLink); }
    public void setDeeplinkH5Url(String url) { put("deeplink_h5", url); }
    public void setOriginalAdBehaviorType(int type) { put("mt", type); }

    @Override
    public String toString() {
        StringBuilder row = new StringBuilder();
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            // The first pair gets no separator, and an empty map gives an empty string.
            row.append(row.length() == 0 ? "" : "&").append(field.getKey()).append('=').append(field.getValue());
        }
        return row.toString();
    }
}
