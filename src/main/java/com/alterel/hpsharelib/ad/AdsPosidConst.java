/*
 * Collects advertising position ids as string constants in the nested CmClean class, together with
 * one predicate that classifies an id. Values are compared by string equality, so several names
 * that share a value act as the same position to any caller that compares them. The grouping
 * comments mark ad formats such as interstitials and news cards.
 */
package com.alterel.hpsharelib.ad;

public class AdsPosidConst {

    public static final class CmClean {
        /**
         * Picks切面 mid.
         */
        public static final String PICKS_MID = "3954";

        /**
         * Holds the same number as PICKS_MID, for callers that need an int rather than a string;
         * the two must be kept equal by hand.
         */
        public static final int PICKS_MID_INT = 3954;

        public static final String RESULT_PAGE_WINDOW_POS_ID = "";
        public static final String RESULTPAGE_VIRUS_POS_LOW = "3314190";

        public static final String SWIPE_JUHE_GAME_POSID = "108142";

        /**
         * 插屏
         */
        public static final String RESULT_PAGE_INTERSTITIAL_COMMON = "3954101";
        /**
         * One of the four values isResultInterstitial accepts, alongside
         * RESULT_PAGE_INTERSTITIAL_COMMON, RESULT_PAGE_INTERSTITIAL_NOTIFICATION_CLEAN and the
         * front notification-clean id.
         */
        public static final String RESULT_PAGE_INTERSTITIAL_COMMON_ENTER = "3954102";

        /**
         * Holds the same value as RESULT_PAGE_INTERSTITIAL_FRONT_NOTIFICATION_CLEAN, so either
         * name passes isResultInterstitial.
         */
        public static final String RESULT_PAGE_FRONT_INTERSTITIAL_NOTIFICATION_CLEAN_POSID = "3954103";

        public static final String RESULT_PAGE_INTERSTITIAL_FRONT_NOTIFICATION_CLEAN = "3954103";

        /**
         * Not among the ids isResultInterstitial checks, so isResultInterstitial("3954114")
         * returns false.
         */
        public static final String RESULT_PAGE_INTERSTITIAL_JUNK_CLEAN = "3954114";

        public static final String RESULT_PAGE_INTERSTITIAL_NOTIFICATION_CLEAN = "3954104";

        public static final String NOTIFICATION_CLEAN_BIG_CARD_POSID = "3954110";

        /**
         * Shares "3954124" with ASSISTANT_NEWS_LIST_BIG_AD_POSID; changing one name's value splits
         * two positions that currently compare equal.
         */
        public static final String PHONE_RESULT_PAGE_POSID = "3954124";

        /**
         * Both assistant ids hold "3314149" and are indistinguishable by value.
         */
        public static final String ASSISTANT_SUPER_CARD_AD_POSID = "3314149";
        public static final String ASSISTANT_AD_POSID = "3314149";
        public static final String INTERSTITIAL_COMMON_FULLSCREEN_VIDEO_POSID = "3954106";

        public static final String INTERSTITIAL_NOTIFICATION_CLEAN_FULLSCREEN_VIDEO_POSID = "3954107";
        public static final String RESULTPAGE_COMMON_NEW = "3954108";
        public static final String  RESULTPAGE_BACKUP_NEW = "3954109";

        public static final String ASSISTANT_NEWS_LIST_BIG_AD_POSID = "3954124";
        public static final String ASSISTANT_NEWS_DETAIL_AD_POSID = "3954125";

        public static final String ASSISTANT_DETAIL_RELATED_AD_POSID = "3954126";

        public static final String MAIN_HEAD_BIG_CARD_POSID = "3314291";

        /**
         * "3954122" is shared with ASSISTANT_FIRST_NEW_LIST_AD_POSID and ASSISTANT_WIFI_POSID.
         */
        public static final String ASSISTANT_PHONE_RESULT_FIRST_AD = "3954122";

        /**
         * Not accepted by isResultInterstitial, so a backup interstitial id is never classified as
         * a result interstitial.
         */
        public static final String RESULTPAGE_BACKUP_INTERSTITIAL = "3954105";

        /** 新闻列表大卡 */
        public static final String TOUTIAO_LIST_NEWS_POSID = "3954129";
        /** 新闻详情大卡 */
        public static final String TOUTIAO_DETAIL_BIG_CARD_POSID = "3954130";
        /** 新闻详情相关推荐 */
        public static final String TOUTIAO_DETAIL_RELATED_AD_POSID = "3954131";

        /** 主页推荐广告 */
        public static final String MAIN_HOME_PAGE_RECOMMEND_AD = "3954132";

        /** 给首页新闻的第一条大广告位 */
        public static final String ASSISTANT_FIRST_NEW_LIST_AD_POSID = "3954122";

        /**
         * Equal to TOUTIAO_LIST_NEWS_POSID, so the first list slot and the rest of the list
         * resolve to the same position.
         */
        public static final String TOUTIAO_LIST_NEWS_FIRST_AD_POSID = "3954129";

        public static final String ASSISTANT_WIFI_POSID = "3954122";

        public static final String TURNTABLE_POSID = "";

        // ==================切面卡
        public static final String APPLOCK_POSID_CN = "3314175";

        public static final String APPLOCK_POSID_INTERSTITIAL = "3314176";

        /**
         * Each *_DEFAULT id here sits beside a constant of the same name without the suffix. The
         * two are separate values, and nothing in this class chooses between them.
         */
        public static final String APPLOCK_POSID_BIG_CN_DEFAULT = "108278";

        public static final String APPLOCK_POSID_BIG_CN = "";

        public static final String APPLOCK_POSID_FULL_PAGER_CN_DEFAULT = "108301";

        public static final String APPLOCK_POSID_FULL_PAGER_CN = "";

        public static final String APPLOCK_POSID_FULL_SCREEN_CN_DEFAULT = "108285";

        public static final String APPLOCK_POSID_FULL_SCREEN_CN = "";

        public static final String APPLOCK_POSID_FS_BOTTOM_BTN_DEFAULT = "108313";

        public static final String APPLOCK_POSID_FS_BOTTOM_BTN = "";

        public static final String CPU_NORMAL_LOW = "3314184";

        public static final String CPU_NORMAL_LOW_NEWS_LIST = "3314170";

        public static final String PROCESS_STAND_LOW = "3314183";

        public static final String PROCESS_STAND_LOW_NEWS_LIST = "3314173";

        public static final String BATTERY_SAVER_LOW = "3314186";

        public static final String BATTERY_SAVER_LOW_NEWS_LIST = "3314172";

        public static final String WIFI_STAND_LOW = "3314215";

        public static final String RESULTPAGE_WIFI_LOW_NEWS_LIST = "3314216";

        public static final String JUNK_STAND_LOW = "3314185";

        public static final String JUNK_STAND_LOW_NEWS_LIST = "3314169";

        public static final String RESULTPAGE_VIRUS_POS_LOW_NEWS_LIST = "3314174";

        /**
         * Same value as NOTIFICATION_CLEAN_BIG_CARD_POSID.
         */
        public static final String NOTIFICATION_CLEAN_LOW = "3954110";

        public static final String NOTIFICATION_CLEAN_LOW_NEWS_LIST = "3314171";

        public static final String REQUEST_RESULTPAGE_FACE_AD_FOR_JUNK_ADVANCE = "3314121";

        public static final String FROM_CPU_ABNORMAL_LOW = "3314117";

        public static final String APP_UNINSTALL_POSID = "";

        // 垃圾扫描精选图文posID
        public static final String JUNK_SCAN_AD_BANNER = "";

        public static final String MAIN_PENDANT_GIFT_BOX_POSID = "";

        public static final String SCREENSAVER_LOCKER_NEWS_AD_BACKUP_POSID = "3954118";

        public static final String SCREENSAVER_LOCKER_NEWS_DETAIL_AD_BACKUP_POSID = "3954121";

        public static final String SCREENSAVER_LOCKER_NEWS_AD_POSID = "3954117";

        public static final String SCREENSAVER_LOCKER_NEWS_DETAIL_AD_POSID = "3954119";

        public static final String SCREENSAVER_LOCKER_NEWS_DETAIL_RELATE_AD_POSID = "3954120";

        public static final String SCREENSAVER_NEWS_TOP_BANNER_AD = "";

        public static final String SCREENSAVER_NEWS_DETAIL_RELATE_AD2 = "3314194";
        public static final String SCREENSAVER_NEWS_LIST_GIFT_BOX_AD = "";

        public static final String SCREENSAVER_NEWS_DETAIL_GIFT_BOX_AD = "";

        public static final String GAME_BOX_BIGCARD_POSID = "";

        public static final String MAIN_TAB_AD_POSID = "";

        public static final String TOUTIAO_TOP_BANNER_AD = "";

        public static final String MAIN_GIFT_BOX_POSID = "";

        public static final String FIND_TAB_TOP_AD_POSID = "";

        public static final String NEWS_LIST_GIFT_BOX_POSID = "";

        public static final String NEWS_DETAIL_GIFT_BOX_POS_ID = "";

        public static final String ISWIPE_GIFT_BOX_POS_ID = "";

        public static final String SAVER_POSID = "3954116";
        public static final String SAVER_MM_SMALL_POSID = "";

        public static final String ASSISTANT_BRAND_AD_POSID = "";

        public static final String NOTIFICATION_LIST_AD_POSID = "3954115";

        public static final String SIGN_IN_SMALL_CARD_SOFT_POSID = "";

        public static final String SIGN_IN_SMALL_CARD_GAME_POSID = "";

        public static final String SIGN_IN_BIG_CARD_POSID = "";

        public static final String LOCKER_WEATHER_BIG_AD_POSID = "3314196";

        public static final String LOCKER_LOCK_SCREEN_BIG_POSID = "3314197";

        public static final String LOCKER_NEWS_LIST_BIG_AD_POSID = "3314198";

        public static final String LOCKER_NEWS_DETAIL_BIG_AD_POSID = "3314199";

        public static final String LOCKER_LOCK_SCREEN_POSID = "3314200";

        public static final String WECHATCLEAN_MIDDLEPAGE_POSID = "3954113";

        public static final String QRCMD_POSID = "";
        public static final String MYTASK_AD_POSID = "";

        public static final String NOTIFICATION_CLEAN_NEWS_AD_POSID = "3954111";

        public static final String NOTIFICATION_CLEAN_NEWS_DETAIL_AD_POSID = "3954112";

        public static final String SPLASH_POS_ID = "";

        public static final String MAIN_NATIVE_AD_POSID = "3954133";
        public static final String GIFT_BOX_APPLOCK_POS_ID = "";
        public static final String POPDLG_AD_POSID = "";

        public static final String ONETAP_PLACE_ID = "";

        public static final String SPACE_POS_ID = "";

        public static final String REDPACKET_TIPS_POSID = "";


        /**
         * Compares the given id with four constants by exact string equality. Because equals is
         * called on posid, the argument must not be null. For example, "3954104" matches
         * RESULT_PAGE_INTERSTITIAL_NOTIFICATION_CLEAN and returns true, "3954105"
         * (RESULTPAGE_BACKUP_INTERSTITIAL) returns false, and "3954101 " with a trailing space
         * also returns false.
         */
        public static boolean isResultInterstitial(String posid) {
            return posid.equals(CmClean.RESULT_PAGE_INTERSTITIAL_COMMON)
                    || posid.equals(CmClean.RESULT_PAGE_INTERSTITIAL_NOTIFICATION_CLEAN)
                    || posid.equals(CmClean.RESULT_PAGE_INTERSTITIAL_COMMON_ENTER)
                    || posid.equals(CmClean.RESULT_PAGE_FRONT_INTERSTITIAL_NOTIFICATION_CLEAN_POSID);
        }
    }
}
