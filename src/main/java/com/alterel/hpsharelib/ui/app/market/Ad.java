/*
 * Holds one market app's package, title and source link read from a JSON object, plus an install
 * status set from outside.
 */
package com.alterel.hpsharelib.ui.app.market;

import org.json.JSONObject;

/** An app of the market as a page describes it. */
public class Ad {
    public int installedStatus;
    private String pkg;
    private String title;
    private String pkgUrl;

    public void fromJSONObject(JSONObject json) {
        // optString gives "" for a missing key, so after parsing the getters return "" rather than
        // null.
        pkg = json.optString("pkg");
        title = json.optString("title");
        pkgUrl = json.optString("pkg_url");
    }

    public String getPkg() {
        return pkg;
    }

    public String getTitle() {
        return title;
    }

    /** Where the app is got: a store or download link. */
    public String getPkgUrl() {
        return pkgUrl;
    }
}
