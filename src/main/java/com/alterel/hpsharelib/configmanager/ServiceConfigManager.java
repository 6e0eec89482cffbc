/*
 * Gives one shared accessor over the private preferences file service_config, with a typed getter
 * and setter per setting. Writes go through apply, so they are seen in memory at once and reach
 * disk in the background. Each getter supplies its own default for a missing key, mostly 0, false,
 * null or empty text. The argument-free getInstance falls back to AppHolder's context so callers
 * without one can still read settings.
 */
package com.alterel.hpsharelib.configmanager;

import android.content.Context;
import android.content.SharedPreferences;

import com.cm.plugincluster.alterel.base.util.system.LanguageCountry;
import com.ixvatra.security.AppHolder;

import java.util.Locale;

/**
 * The app's service-side settings, kept in the SharedPreferences file "service_config".
 */
public class ServiceConfigManager {
    private static ServiceConfigManager instance;

    private final SharedPreferences prefs;

    private ServiceConfigManager(Context context) {
        // Using the application context lets the singleton outlive the first caller's screen.
        prefs = context.getApplicationContext().getSharedPreferences("service_config", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so concurrent first calls create one instance; after that the context argument
     * is ignored.
     */
    public static synchronized ServiceConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new ServiceConfigManager(context);
        }
        return instance;
    }

    /**
     * Resolves AppHolder's context on every call, though it is used only while no instance exists
     * yet.
     */
    public static ServiceConfigManager getInstance() {
        return getInstance(AppHolder.getContext());
    }

    /**
     * Reads any long key by name; a missing key gives defValue, and a key holding another type
     * makes getLong throw ClassCastException.
     */
    public long getLongValue(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    /**
     * Each call makes and applies its own edit, so two setters in a row write twice; the new value
     * is readable at once.
     */
    private void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    private void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public long getResultPageSecurityAndPrivacy() {
        return prefs.getLong("result_page_security_and_privacy", 0L);
    }

    public long getJunkStdLastCleanTime() {
        return prefs.getLong("junk_std_last_clean_time", 0L);
    }

    public boolean getCoolingFlagForNewMainHeader() {
        return prefs.getBoolean("cooling_flag_for_new_main_header", false);
    }

    public long getCoolingTimeForNewMainHeader() {
        return prefs.getLong("cooling_time_for_new_main_header", 0L);
    }

    public long getJunkSizeForNewMainHeader() {
        return prefs.getLong("junk_size_for_new_main_header", 0L);
    }

    /**
     * Setter and getter share the key junk_size_for_new_main_header_time, which is separate from
     * the size's own key junk_size_for_new_main_header.
     */
    public void setJunkSizeForNewMainHeaderTime(long time) {
        putLong("junk_size_for_new_main_header_time", time);
    }

    public long getJunkSizeForNewMainHeaderTime() {
        return prefs.getLong("junk_size_for_new_main_header_time", 0L);
    }

    public long getAntiyLibDownloadTime() {
        return prefs.getLong("antiy_lib_download_time", 0L);
    }

    public void setAntiyLibDownloadTime(long time) {
        putLong("antiy_lib_download_time", time);
    }

    /**
     * Null until a path is stored.
     */
    public String getDbInstallSDPath() {
        return prefs.getString("db_install_sd_path", null);
    }

    public void setDbInstallSDPath(String path) {
        putString("db_install_sd_path", path);
    }

    public int getDbInstallSDMark() {
        return prefs.getInt("db_install_sd_mark", 0);
    }

    public void setDbInstallSDMark(int mark) {
        prefs.edit().putInt("db_install_sd_mark", mark).apply();
    }

    /**
     * Defaults to empty text rather than null, unlike getDbInstallSDPath.
     */
    public String GetCMVersionDelOlderDB() {
        return prefs.getString("cm_version_del_older_db", "");
    }

    public void SetCMVersionDelOlderDB(String version) {
        putString("cm_version_del_older_db", version);
    }

    public int getVersionCodeForUpdateData() {
        return prefs.getInt("version_code_for_update_data", 0);
    }

    public void setVersionCodeForUpdateData(int versionCode) {
        prefs.edit().putInt("version_code_for_update_data", versionCode).apply();
    }

    public boolean isProbeDbCopyRpted() {
        return prefs.getBoolean("probe_db_copy_rpted", false);
    }

    public void setProbeDbCopyRpted(boolean reported) {
        prefs.edit().putBoolean("probe_db_copy_rpted", reported).apply();
    }

    /** Stored under "file_version_" + path. */
    public void setFileVersion(String path, String version) {
        putString("file_version_" + path, version);
    }

    /**
     * Reads the key setFileVersion builds, so the path must match exactly, a trailing separator
     * included; an unset path gives null.
     */
    public String getFileVersion(String path) {
        return prefs.getString("file_version_" + path, null);
    }

    /** The language chosen in the settings, else the device's. */
    public LanguageCountry getLanguageSelected(Context context) {
        // The device locale supplies each default on its own, so a stored language with no stored
        // country is paired with the device's country.
        Locale locale = context.getResources().getConfiguration().locale;
        return new LanguageCountry(prefs.getString("language_selected", locale.getLanguage()),
                prefs.getString("country_selected", locale.getCountry()));
    }

    /** The time of the first read, kept from then on. */
    public long getFirstInstallTime() {
        // A stored 0 counts as unset, so the first read stores the current time and later reads
        // return that same value, even before the disk write ends.
        long time = prefs.getLong("first_install_time", 0L);
        if (time == 0L) {
            time = System.currentTimeMillis();
            putLong("first_install_time", time);
        }
        return time;
    }

    public void setWeiboShareShowTimesFull() {
        prefs.edit().putBoolean("weibo_share_show_times_full", true).apply();
    }

    public String getLastFeedbackContactForCn() {
        return prefs.getString("last_feedback_contact_cn", "");
    }

    public void setLastFeedbackContactForCn(String contact) {
        putString("last_feedback_contact_cn", contact);
    }

    public String getLastFeedbackContactForEmail() {
        return prefs.getString("last_feedback_contact_email", "");
    }

    public void setLastFeedbackContactForEmail(String contact) {
        putString("last_feedback_contact_email", contact);
    }

    public String getLastPlayGameList() {
        return prefs.getString("last_play_game_list", "");
    }

    public long getNotificationCmsPushTime() {
        return prefs.getLong("notification_cms_push_time", 0L);
    }

    public void setNotificationCmsPushTime(long time) {
        putLong("notification_cms_push_time", time);
    }

    public long getNotificationCMsPushServiceStartTime() {
        return prefs.getLong("notification_cms_push_service_start_time", 0L);
    }

    public void setNotificationCMsPushServiceStartTime(long time) {
        putLong("notification_cms_push_service_start_time", time);
    }

    public boolean getHoleNotificationPushed() {
        return prefs.getBoolean("hole_notification_pushed", false);
    }

    public void setHoleNotificationPushed(boolean pushed) {
        prefs.edit().putBoolean("hole_notification_pushed", pushed).apply();
    }

    public long getSecurityActShowTime() {
        return prefs.getLong("security_act_show_time", 0L);
    }
}
