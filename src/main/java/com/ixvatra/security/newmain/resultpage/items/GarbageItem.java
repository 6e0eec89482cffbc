/*
 * Junk cleaning card whose subtitle comes from the stored junk size and the clean and scan
 * history. buildSubtitle resets the highlighted flag and runs in the constructor and on every
 * refresh().
 */
package com.ixvatra.security.newmain.resultpage.items;

import android.content.Context;

import com.alterel.hpsharelib.base.util.HostHelper;
import com.alterel.hpsharelib.base.util.misc.SizeUtil;
import com.alterel.hpsharelib.configmanager.ServiceConfigManager;
import com.ixvatra.security.newmain.junk.JunkCleanHistory;
import com.ixvatra.security.newmain.stat.StatReporter;
import com.ixvatra.security.newmain.resultpage.ResultItem;
import com.yh.android.security.R;

/**
 *
 * 结果页面垃圾清理卡片
 *
 */
public class GarbageItem extends ResultItem {
    public GarbageItem(Context context, int id, ResultItemListener listener) {
        super(context);
        if (context == null) {
            this.context = HostHelper.getAppContext();
        }
        this.itemId = id;
        setTitle(this.context.getString(R.string.clean_history_button));
        setSubtitle(buildSubtitle());
        setButtonText(this.context.getString(R.string.main_qq_cleaning_item_button));
        setIconRes(R.drawable.main_result_garbage_cleaning_icon);
        setListener(listener);
    }

    public CharSequence buildSubtitle() {
        highlighted = false;
        String subTitle = "";
        long junkSize = ServiceConfigManager.getInstance().getJunkSizeForNewMainHeader();
        // Sizes are compared in MB. Example: 350 MB is over 10 and at least 300, so the size text
        // is shown highlighted; 50 MB shows the size without highlight.
        float sizeMB = SizeUtil.formatSizeMB(junkSize);
        if (sizeMB > 10) {// 10M
            if (sizeMB >= 300) {
                // 当垃圾不少于300MB
                highlighted = true;
            }
            subTitle = context.getString(R.string.garbage_clean_sub, SizeUtil.formatSize2(junkSize));
        } else {
            // At 10 MB or less the history decides. The card is highlighted when isOverThreeDays()
            // holds or when there is no clean or scan record at all.
            if (JunkCleanHistory.hasCleanRecord() || JunkCleanHistory.hasScanRecord()) {
                // 超过3天
                if (JunkCleanHistory.isOverThreeDays()) {
                    highlighted = true;
                    subTitle = context.getString(R.string.garbage_clean_sub_over_three_days);
                } else {
                    subTitle = context.getString(R.string.garbage_clean_sub_file);
                }
            } else {
                highlighted = true;
                subTitle = context.getString(R.string.garbage_clean_sub_never);
            }
        }
        return subTitle;
    }

    @Override
    public void refresh() {
        setSubtitle(buildSubtitle());
    }

    @Override
    public void onShown() {
        StatReporter.reportCard((byte)5,(byte)1);
    }
}
