/*
 * Wraps one ad object of a Picks response and reads every field from that JSON on demand, so the
 * JSON stays the single store. Only the download info, VAST model and reported flag live in
 * fields. A nested vast object becomes an AdVastModel once, in the constructor. Validity needs a
 * title, and a download ad stops being available once its package is installed on this device.
 */
package com.cmcm.ad.data.dataProvider.adlogic.adentity;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.cm.plugincluster.ad.data.vast.IAdVastModel;
import com.cm.plugincluster.common.interfaces.downloader.bean.DownloadAppInfo;
import com.cmcm.ad.Config;
import com.cmcm.ad.data.vast.AdVastModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad of the Picks server, read from its JSON object.
 */
public class PicksAdEntity {
    /**
     * Kept as the caller's object, and setClickUrl writes into it, so getPkgUrl and getPicksAdJson
     * reflect that change.
     */
    private final JSONObject json;
    private DownloadAppInfo downloadAppInfo;
    private IAdVastModel vastModel;
    private boolean reported;

    public PicksAdEntity(JSONObject json) {
        this.json = json;
        if (json.optJSONObject("vast") != null) {
            vastModel = new AdVastModel(json.optJSONObject("vast"));
        }
    }

    private String stringOf(String key) {
        // Missing keys give null rather than an empty string, so callers must check for null.
        return json.optString(key, null);
    }

    public String getTitle() { return stringOf("title"); }
    public String getDesc() { return stringOf("desc"); }
    public String getCoverUrl() { return stringOf("cover_url"); }
    public String getPicUrl() { return stringOf("pic_url"); }
    public String getPkg() { return stringOf("pkg"); }
    public String getPkgUrl() { return stringOf("pkg_url"); }
    public String getPkgSize() { return stringOf("pkg_size"); }
    public String getGiftBoxAnimationUrl() { return stringOf("gift_box_url"); }
    public String getHtmlUrl() { return stringOf("html_url"); }
    public String getButtonText() { return stringOf("button_txt"); }
    public String getDes() { return stringOf("des"); }
    public String getThirdImpUrl() { return stringOf("third_imp_url"); }
    public String getClickTrackingUrl() { return stringOf("click_tracking_url"); }
    public String getExtension() { return stringOf("extension"); }
    public String getExtensionAppId() { return stringOf("ext_app_id"); }
    public String getDeepLink() { return stringOf("deeplink"); }
    public String getDeeplinkH5Url() { return stringOf("deeplink_h5"); }
    public String getPicksAdJson() { return json.toString(); }
    /**
     * Numeric fields give 0 when missing or not a number; the boolean flags are true only for the
     * value 1.
     */
    public int getShowType() { return json.optInt("show_type"); }
    public int getBehaviorType() { return json.optInt("mt"); }
    public int getPriority() { return json.optInt("priority"); }
    public int getResType() { return json.optInt("res_type"); }
    public int getSugType() { return json.optInt("sug_type"); }
    public int getLayoutType() { return json.optInt("layout_type"); }
    public int getAdStatus() { return json.optInt("ad_status"); }
    public boolean isHot() { return json.optInt("is_hot") == 1; }
    public boolean isLbsType() { return json.optInt("is_lbs") == 1; }
    public boolean isDeepLink() { return json.optInt("is_deeplink") == 1; }

    public List<String> getExtPics() {
        List<String> pics = new ArrayList<>();
        JSONArray array = json.optJSONArray("ext_pics");
        // A missing or non-array ext_pics gives an empty list, and non-string entries are added as
        // their text.
        for (int i = 0; array != null && i < array.length(); i++) {
            pics.add(array.optString(i));
        }
        return pics;
    }

    public void setClickUrl(String url) {
        try {
            // Overwrites pkg_url, so later reads of getPkgUrl give the new target.
            json.put("pkg_url", url);
        } catch (Exception e) {
            // a String value cannot fail
        }
    }

    public boolean isValid() {
        // Only the title is checked, so an entity with a title and nothing else counts as valid.
        return !TextUtils.isEmpty(getTitle());
    }

    public boolean isInstalled() {
        try {
            // An unknown package throws NameNotFoundException; a null package name or any other
            // runtime failure also counts as not installed.
            Config.getInstance().getApplicationContext().getPackageManager().getPackageInfo(getPkg(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return false;
        }
    }

    /**
     * A download ad (mt 8) is no longer available once its app is installed.
     */
    public boolean isAvailable() {
        return getBehaviorType() != 8 || !isInstalled();
    }

    public int getDownloadTaskState() {
        // Stays 0 until setDownloadAppInfo is called; isDownloadCompleted compares against state
        // 5.
        return downloadAppInfo == null ? 0 : downloadAppInfo.getState();
    }

    public boolean isDownloadCompleted() {
        return getDownloadTaskState() == 5;
    }

    public boolean isReported() { return reported; }
    public void setReported(boolean reported) { this.reported = reported; }
    public DownloadAppInfo getDownloadAppInfo() { return downloadAppInfo; }
    public void setDownloadAppInfo(DownloadAppInfo info) { this.downloadAppInfo = info; }
    public IAdVastModel getVastModel() { return vastModel; }
    public void setVastModel(IAdVastModel model) { this.vastModel = model; }
}
