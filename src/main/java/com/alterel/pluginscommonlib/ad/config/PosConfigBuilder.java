/*
 * Collects one ad position's settings in a JSONObject through chained setters, each writing one
 * key. build() serializes whatever keys have been set so far.
 */
package com.alterel.pluginscommonlib.ad.config;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds one position's default config as JSON; fields not set are left out, and the ad SDK uses
 * its own defaults for them.
 */
public class PosConfigBuilder {
    /**
     * All setters share this object, and build may be called more than once; each call reflects
     * the keys set up to that point.
     */
    private final JSONObject json = new JSONObject();

    public PosConfigBuilder(String posId) {
        set("posid", posId);
    }

    /**
     * Returns this so that calls chain. A later call with the same key overwrites the earlier
     * value.
     */
    private PosConfigBuilder set(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // only a null key throws
        }
        return this;
    }

    public PosConfigBuilder adType(int adType) { return set("adtype", adType); }
    /**
     * Stores both bounds exactly as given, as two separate keys; their order is not compared.
     */
    public PosConfigBuilder range(int min, int max) { return set("min", min).set("max", max); }
    public PosConfigBuilder preload(boolean preload) { return set("preload", preload); }
    public PosConfigBuilder priority(int priority) { return set("priority", priority); }
    public PosConfigBuilder autoShow(boolean autoShow) { return set("autoshow", autoShow); }
    public PosConfigBuilder showMode(int showMode) { return set("showmode", showMode); }
    public PosConfigBuilder cacheEnabled(boolean cache) { return set("cache", cache); }
    public PosConfigBuilder retryCount(int retry) { return set("retry", retry); }
    public PosConfigBuilder reportMode(int reportMode) { return set("report", reportMode); }
    public PosConfigBuilder sourceList(String sources) { return set("sources", sources); }

    public String build() {
        return json.toString();
    }
}
