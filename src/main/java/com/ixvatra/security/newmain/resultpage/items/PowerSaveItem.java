/*
 * Power-saving card whose title, subtitle, button text and icon are all fixed in the constructor.
 * It does not override refresh(), so the subtitle never changes after construction, and its first
 * bind reports card 11 through StatReporter.
 */
package com.ixvatra.security.newmain.resultpage.items;

import android.content.Context;

import com.alterel.hpsharelib.base.util.HostHelper;
import com.ixvatra.security.newmain.stat.StatReporter;
import com.ixvatra.security.newmain.resultpage.ResultItem;
import com.yh.android.security.R;

/**
 *
 * 结果页面省电卡片
 *
 */
public class PowerSaveItem extends ResultItem {
    public PowerSaveItem(Context context, int id, ResultItemListener listener) {
        super(context);
        // Falls back to the application context when context is null, so the string lookups below
        // always have a context.
        if (context == null) {
            this.context = HostHelper.getAppContext();
        }
        this.itemId = id;
        setTitle(this.context.getString(R.string.main_power_save_item_title));
        setSubtitle(this.context.getString(R.string.main_power_save_item_title_sub_0));
        setButtonText(this.context.getString(R.string.main_power_save_item_button));
        setIconRes(R.drawable.main_result_power_save_icon);
        setListener(listener);
    }

    @Override
    public void onShown() {
        StatReporter.reportCard((byte)11,(byte)1);
    }
}
