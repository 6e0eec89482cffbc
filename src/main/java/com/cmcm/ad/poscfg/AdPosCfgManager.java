/*
 * Process-wide singleton that keeps config strings pushed per position, together with a host
 * callback. getCfg prefers the pushed string, falls back to the callback's default, and parses the
 * result into JSON. Pushes and lookups are synchronized on the instance; setting the callback is
 * not.
 */
package com.cmcm.ad.poscfg;

import android.text.TextUtils;

import com.cm.plugincluster.ad.IAd;
import com.cm.plugincluster.ad.ordinary.IAdSdkPosCfgCallBack;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Position configuration: a config pushed by setAdCfg, else the provider's default.
 */
public class AdPosCfgManager {
    private static final AdPosCfgManager INSTANCE = new AdPosCfgManager();
    /**
     * Keyed by position id; a later setCfg for the same id replaces the earlier string.
     */
    private final Map<String, String> pushedCfgs = new HashMap<>();
    private IAdSdkPosCfgCallBack callBack;

    public static AdPosCfgManager getInstance() {
        return INSTANCE;
    }

    public void setCallBack(IAdSdkPosCfgCallBack callBack) {
        this.callBack = callBack;
    }

    public synchronized void setCfg(String posId, String cfg) {
        pushedCfgs.put(posId, cfg);
    }

    /**
     * The position's config as JSON; empty when there is none or it does not parse.
     */
    public synchronized JSONObject getCfg(String posId) {
        String cfg = pushedCfgs.get(posId);
        // An empty pushed string counts as absent, so the default is asked for.
        if (TextUtils.isEmpty(cfg) && callBack != null) {
            cfg = callBack.getDefaultCfg(posId);
        }
        try {
            // Null or empty becomes "{}", and unparsable text such as "abc" is caught and also
            // gives an empty object, so callers never get null.
            return new JSONObject(TextUtils.isEmpty(cfg) ? "{}" : cfg);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public boolean isSupportedAdShowType(IAd ad) {
        // With no callback set, every show type counts as supported.
        return callBack == null || callBack.isSupportedAdShowType(ad);
    }

    public String getFuncId(String posId) {
        // Returns an empty string when no callback is set.
        return callBack == null ? "" : callBack.getFuncIdByPosId(posId);
    }
}
