/*
 * Fills {province}, {city} and {district} placeholders in ad text with region names. The names
 * come either from the device's reported location through FeedBackDataCallback or from
 * SwitchConfig keys under "cm_cn_lbs_ad_ctr". resolveRegionTemplate picks the configured source
 * when the show switch is on and the region state is non-zero, and the local source otherwise.
 * Local names go through normalize methods that trim suffixes held in string resources, and some
 * are shortened through a lazily filled table of full-to-simplified names. isLbsEnabled separately
 * gates the feature on the show switch, or on country, location permission and region state
 * together.
 */
package com.cmcm.ad.data.dataProvider.adlogic.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.alterel.hpsharelib.base.util.HostHelper;
import com.alterel.pluginscommonlib.FeedBackDataCallback;
import com.alterel.pluginscommonlib.SwitchConfig;
import com.cm.plugincluster.spec.CommanderManager;
import com.cmcm.ad.R;

/**
 * This helper figures out the region information that should be filled in the ads.
 */

public class LbsRegionHelper {
    /**
     * Table from full region names to simplified names, both read from string resources. It stays
     * empty until mapRegionName first needs it, then initSimplifiedNames fills it. If the app
     * context is null at that moment the table stays empty and filling is tried again on the next
     * lookup.
     */
    private static final ArrayMap<String, String> simplifiedNames = new ArrayMap<>();

    /**
     * Detect whether LBS is enabled. The LBS is enabled when the show switch is on,
     * or when the country is mainland China, location permission is granted and the
     * region state is 0.
     */
    public static boolean isLbsEnabled() {
        // Short-circuits: when the show switch is on, the country, permission and region-state
        // checks are not evaluated at all.
        return isLbsShowEnabled()
            || (isMainlandChina() && hasLocationPermission() && isRegionNotSet());
    }

    /**
     * Try to replace the local region namespace to the text provided.
     */
    public static String fillLocalRegion(String content) {
        if (!TextUtils.isEmpty(content)) {
            String result = content;
            // Presence is checked on the original content while replacement works on result. A
            // null name leaves its placeholder in place, so "{city} deals" stays as is when no
            // city is known. String.replace swaps every occurrence, so "{city}/{city}" with city X
            // becomes "X/X".
            if (containsPlaceholder(content, "{province}")) {
                String province = getCurrentProvince();
                if (null != province) {
                    result = result.replace("{province}", province);
                }
            }
            if (containsPlaceholder(content, "{city}")) {
                String city = getCurrentCity();
                if (null != city) {
                    result = result.replace("{city}", city);
                }
            }
            if (containsPlaceholder(content, "{district}")) {
                String district = getCurrentDistrict();
                if (null != district) {
                    result = result.replace("{district}", district);
                }
            }
            content = result;
        }
        return content;
    }

    /**
     * Try to translate the region name space in the text.
     *
     * @param content Text that contains the placeholders of region name space.
     */
    public static String resolveRegionTemplate(String content) {
        if (!TextUtils.isEmpty(content)) {
            // Example: show switch on and region state 2 selects the configured names; show switch
            // off, or region state 0, uses the device location names even when the switch is on.
            if (isRegionOnly()) {
                content = fillConfiguredRegion(content);
            } else {
                content = fillLocalRegion(content);
            }
        }
        return content;
    }

    /**
     * Determine whether the configured region should be used instead of the local one.
     */
    public static boolean isRegionOnly() {
        // True only when the region state is non-zero and the show switch is on, which is the
        // opposite region-state requirement from the location branch of isLbsEnabled.
        return !isRegionNotSet() && isLbsShowEnabled();
    }

    /**
     * Try to replace the configured region namespace to the text provided.
     */
    public static String fillConfiguredRegion(String content) {
        if (!TextUtils.isEmpty(content)) {
            String result = content;
            // Same placeholder logic as fillLocalRegion, but the names come from SwitchConfig with
            // the lbs_default_text resource passed as the default, and they are used as read,
            // without normalizing.
            if (containsPlaceholder(content, "{province}")) {
                String province = getConfiguredProvince();
                if (null != province) {
                    result = result.replace("{province}", province);
                }
            }
            if (containsPlaceholder(content, "{city}")) {
                String city = getConfiguredCity();
                if (null != city) {
                    result = result.replace("{city}", city);
                }
            }
            if (containsPlaceholder(content, "{district}")) {
                String district = getConfiguredDistrict();
                if (null != district) {
                    result = result.replace("{district}", district);
                }
            }
            content = result;
        }
        return content;
    }

    /**
     * Null or empty content or placeholder gives false, so callers need no separate emptiness
     * checks.
     */
    private static boolean containsPlaceholder(String content, String place) {
        return !TextUtils.isEmpty(content) && !TextUtils.isEmpty(place)
            && content.indexOf(place) != -1;
    }

    private static String getCurrentProvince() {
        // A null or empty raw province passes through normalizeProvince unchanged, and a null
        // result keeps the placeholder.
        return normalizeProvince(FeedBackDataCallback.getProvince());
    }

    private static String getConfiguredProvince() {
        // Reads key "province" of section "cm_cn_lbs_ad_ctr" with 9 as the first argument and
        // lbs_default_text as the default; the city and district getters below differ only in the
        // key.
        return SwitchConfig.getStringValue(
            9, "cm_cn_lbs_ad_ctr", "province",
            HostHelper.getAppContext().getString(R.string.lbs_default_text));
    }

    /**
     * Only the first matching suffix rule applies. A name ending in the lbs_province or lbs_city
     * resource loses its last character. One ending in lbs_district is looked up in
     * simplifiedNames without fallback, so an unlisted name is returned whole. With a null app
     * context or empty input, src comes back unchanged.
     */
    private static String normalizeProvince(String src) {
        if (!TextUtils.isEmpty(src)) {
            Context context = HostHelper.getAppContext();
            if (null != context) {
                if (src.endsWith(context.getString(R.string.lbs_province))) {
                    src = src.substring(0, src.length() - 1);
                } else if (src.endsWith(context.getString(R.string.lbs_city))) {
                    src = src.substring(0, src.length() - 1);
                } else if (src.endsWith(context.getString(R.string.lbs_district))) {
                    src = mapRegionName(src, false);
                }
            }
        }
        return src;
    }

    private static String getCurrentCity() {
        return normalizeCity(FeedBackDataCallback.getCity());
    }

    private static String getConfiguredCity() {
        return SwitchConfig.getStringValue(
            9, "cm_cn_lbs_ad_ctr", "city",
            HostHelper.getAppContext().getString(R.string.lbs_default_text));
    }

    /**
     * Rules are tried in order and only the first match applies. An lbs_province, lbs_city or
     * lbs_meng suffix drops the last character. A name starting with the
     * lbs_district_xinjiang_simplified text becomes exactly that text. An lbs_region suffix drops
     * the last two characters. An lbs_state suffix goes through simplifiedNames with fallback, so
     * an unlisted name is cut to its first two characters.
     */
    private static String normalizeCity(String src) {
        if (!TextUtils.isEmpty(src)) {
            Context context = HostHelper.getAppContext();
            if (null != context) {
                if (src.endsWith(context.getString(R.string.lbs_province))) {
                    src = src.substring(0, src.length() - 1);
                } else if (src.endsWith(context.getString(R.string.lbs_city))) {
                    src = src.substring(0, src.length() - 1);
                } else if (src.endsWith(context.getString(R.string.lbs_meng))) {
                    src = src.substring(0, src.length() - 1);
                } else if (src.startsWith(context.getString(R.string.lbs_district_xinjiang_simplified))) {
                    src = context.getString(R.string.lbs_district_xinjiang_simplified);
                } else if (src.endsWith(context.getString(R.string.lbs_region))) {
                    src = src.substring(0, src.length() - 2);
                } else if (src.endsWith(context.getString(R.string.lbs_state))) {
                    src = mapRegionName(src, true);
                }
            }
        }
        return src;
    }

    private static String getCurrentDistrict() {
        return normalizeDistrict(FeedBackDataCallback.getDistrict());
    }

    private static String getConfiguredDistrict() {
        return SwitchConfig.getStringValue(
            9, "cm_cn_lbs_ad_ctr", "district",
            HostHelper.getAppContext().getString(R.string.lbs_default_text));
    }

    private static String normalizeDistrict(String src) {
        if (!TextUtils.isEmpty(src)) {
            Context context = HostHelper.getAppContext();
            if (null != context) {
                final int length = src.length();
                // Names of two characters or fewer are returned unchanged, whatever their suffix.
                if (length > 2) {
                    if (src.endsWith(context.getString(R.string.lbs_district))) {
                        src = src.substring(0, src.length() - 1);
                    } else if (src.endsWith(context.getString(R.string.lbs_city))) {
                        src = src.substring(0, src.length() - 1);
                    } else if (src.endsWith(context.getString(R.string.lbs_county))) {
                        // Example: a 4-character name ending in lbs_county loses its last
                        // character, while a 6-character one is replaced by the normalized current
                        // city, which may be null and then leaves {district} unreplaced.
                        if (length <= 5 && length >= 3) {
                            src = src.substring(0, src.length() - 1);
                        } else if (length > 5) {
                            src = getCurrentCity();
                        }
                    } else if (src.endsWith(context.getString(R.string.lbs_xia))) {
                        src = getCurrentCity();
                    } else if (src.endsWith(context.getString(R.string.lbs_qi))) {
                        src = getCurrentCity();
                    }
                }
            }
        }
        return src;
    }

    private static boolean hasLocationPermission() {
        // Before API 23 (M) location permissions are granted at install time, so the runtime check
        // is skipped; from M on, both coarse and fine location must be granted.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
            || (ActivityCompat.checkSelfPermission(
            HostHelper.getAppContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
            == PackageManager.PERMISSION_GRANTED
            && ActivityCompat.checkSelfPermission(
            HostHelper.getAppContext(), Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED);
    }

    private static boolean isLbsShowEnabled() {
        return SwitchConfig.getBooleanValue(
            9, "cm_cn_lbs_ad_ctr", "show", false);
    }

    private static boolean isMainlandChina() {
        // Stays false when the app context is null or the reported country is empty.
        boolean ret = false;
        Context context = HostHelper.getAppContext();
        if (null != context) {
            String country = FeedBackDataCallback.getCountry();
            if (!TextUtils.isEmpty(country)) {
                try {
                    // Exact match against the lbs_mainland resource. If the resource lookup
                    // throws, CommanderManager is invoked with code 1048682 and the country is
                    // compared with a literal name instead, so a resource failure does not by
                    // itself make the result false.
                    ret = country.equals(context.getString(R.string.lbs_mainland));
                } catch (Throwable uncaught) {
                    CommanderManager.invokeCommandExpNull(1048682, context);
                    ret = country.equals("中国");
                }
            }
        }
        return ret;
    }

    private static boolean isRegionNotSet() {
        // Any state other than 0 counts as set; isLbsEnabled needs 0 for its location branch,
        // isRegionOnly needs non-zero.
        return FeedBackDataCallback.getRegionState() == 0;
    }

    /**
     * Returns fullName unchanged when it is empty, or when it is not in the table and fallback is
     * false. With fallback true an unlisted name is cut to its first two characters, so a
     * five-character name becomes its two-character prefix.
     */
    private static String mapRegionName(String fullName, final boolean fallback) {
        if (null != simplifiedNames && !TextUtils.isEmpty(fullName)) {
            // Tests size rather than a flag, so a table left empty by a null context is filled on
            // a later call.
            if (simplifiedNames.size() == 0) {
                initSimplifiedNames();
            }
            if (simplifiedNames.containsKey(fullName)) {
                fullName = simplifiedNames.get(fullName);
            } else if (fallback) {
                fullName = fullName.substring(0, 2);
            }
        }
        return fullName;
    }

    private static void initSimplifiedNames() {
        if (null != simplifiedNames) {
            // Adds twelve fixed full-name to simplified-name pairs read from string resources, and
            // adds nothing when the app context is null.
            Context context = HostHelper.getAppContext();
            if (null != context) {
                simplifiedNames.put(
                    context.getString(R.string.lbs_district_neimeng),
                    context.getString(R.string.lbs_district_neimeng_simplified));
                simplifiedNames.put(
                    context.getString(R.string.lbs_district_ningxia),
                    context.getString(R.string.lbs_district_ningxia_simplified));
                simplifiedNames.put(
                    context.getString(R.string.lbs_district_guangxi),
                    context.getString(R.string.lbs_district_guangxi_simplified));
                simplifiedNames.put(
                    context.getString(R.string.lbs_district_xinjiang),
                    context.getString(R.string.lbs_district_xinjiang_simplified));
                simplifiedNames.put(
                    context.getString(R.string.lbs_district_xizang),
                    context.getString(R.string.lbs_district_xizang_simplified));
                simplifiedNames.put(
                    context.getString(R.string.lbs_district_kezhou),
                    context.getString(R.string.lbs_district_kezhou_simplified));
                simplifiedNames.put(
                    context.getString(R.string.lbs_district_bozhou),
                    context.getString(R.string.lbs_district_bozhou_simplified));
                simplifiedNames.put(
                    context.getString(R.string.lbs_district_bazhou),
                    context.getString(R.string.lbs_district_bazhou_simplified));
                simplifiedNames.put(
                    context.getString(R.string.lbs_district_banna),
                    context.getString(R.string.lbs_district_banna_simplified));
                simplifiedNames.put(
                    context.getString(R.string.lbs_district_qiandongnan),
                    context.getString(R.string.lbs_district_qiandongnan_simplified));
                simplifiedNames.put(
                    context.getString(R.string.lbs_district_qiannan),
                    context.getString(R.string.lbs_district_qiannan_simplified));
                simplifiedNames.put(
                    context.getString(R.string.lbs_district_qianxinan),
                    context.getString(R.string.lbs_district_qianxinan_simplified));
            }
        }
    }
}
