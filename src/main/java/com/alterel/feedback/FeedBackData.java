/*
 * Holds two fixed lists of question types, built from server ids and string resources, plus the
 * contact type callback that the fragment's rows share. The categories feed the common row and the
 * sub-beans feed the question row. Lookups scan a list for a matching id. The flags set after each
 * list refer to array positions, so adding or reordering entries must keep them pointing at the
 * same ids.
 */
package com.alterel.feedback;

import android.content.Context;
import android.content.DialogInterface;

import com.yh.android.security.R;

/**
 * The catalogue of question types: the categories of the common row and the question types
 * (sub-beans) of the question row.
 */
public class FeedBackData {
    final FeedBackDataBean[] beans;
    final FeedBackDataBean[] subBeans;
    /**
     * Receives the index of the chosen contact type from ConnectTypeClickListener's dialog. It is
     * null until setCallback is called.
     */
    DialogInterface.OnClickListener callback;

    public FeedBackData(Context context) {
        beans = new FeedBackDataBean[] {
                bean(51, R.string.feedback_type_suggest, R.string.feedback_type_suggest_hint),
                bean(52, R.string.feedback_type_screenshot, R.string.feedback_type_screenshot_hint),
                bean(168, R.string.feedback_type_news, R.string.feedback_type_news_hint),
                bean(455, R.string.feedback_type_ad, R.string.feedback_type_ad_hint),
                bean(493, R.string.feedback_type_web, R.string.feedback_type_web_hint),
                bean(3, R.string.feedback_type_boost, R.string.feedback_type_boost_hint),
                bean(4, R.string.feedback_type_battery, R.string.feedback_type_battery_hint),
                bean(11, R.string.feedback_game_boost, R.string.feedback_type_gameboost_hint),
                bean(17, R.string.feedback_type_privacy, R.string.feedback_type_privacy_hint)};
        // Types 3 and 4 show the boost and battery beans as already chosen.
        beans[5].isChecked = true;
        // Index 6 is id 4, the battery bean, just as index 5 is id 3, the boost bean.
        beans[6].isChecked = true;
        // Index 7 is id 11, the bean that getGameBoostBean finds.
        beans[7].isGameBoost = true;
        subBeans = new FeedBackDataBean[] {
                bean(175, R.string.feedback_type_clean, R.string.feedback_type_clean_hint),
                bean(176, R.string.feedback_type_misfile, R.string.feedback_type_misfile_hint),
                bean(263, R.string.feedback_type_notify, R.string.feedback_type_notify_hint)};
        // Index 1 is id 176, the only sub-bean marked as a misplaced-file report.
        subBeans[1].isMisFile = true;
    }

    private static FeedBackDataBean bean(int id, int contentid, int contentHintid) {
        FeedBackDataBean bean = new FeedBackDataBean();
        bean.id = id;
        bean.contentid = contentid;
        bean.contentHintid = contentHintid;
        return bean;
    }

    /**
     * A linear scan: the first bean with the id wins, and an unknown id returns null, so callers
     * of the getters below must handle null.
     */
    private static FeedBackDataBean find(FeedBackDataBean[] list, int id) {
        for (FeedBackDataBean bean : list) {
            if (bean.id == id) {
                return bean;
            }
        }
        return null;
    }

    public FeedBackDataBean getBeanById(int id) {
        return find(beans, id);
    }

    public FeedBackDataBean getSubBeanById(int id) {
        return find(subBeans, id);
    }

    public FeedBackDataBean getBoostBean() {
        return find(beans, 3);
    }

    public FeedBackDataBean getBatteryBean() {
        return find(beans, 4);
    }

    public FeedBackDataBean getGameBoostBean() {
        return find(beans, 11);
    }

    public FeedBackDataBean getPrivacyBean() {
        return find(beans, 17);
    }

    public void setCallback(DialogInterface.OnClickListener callback) {
        this.callback = callback;
    }
}
