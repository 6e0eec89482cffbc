/*
 * Notification-bar cleaning card whose subtitle depends on a boolean returned by a
 * CommanderManager command. The subtitle is rebuilt in the constructor and on each refresh(), and
 * onShown reports card 8 through StatReporter.
 */
package com.ixvatra.security.newmain.resultpage.items;

import android.content.Context;
import android.util.Log;

import com.alterel.hpsharelib.base.util.HostHelper;
import com.cm.plugincluster.spec.CommanderManager;
import com.ixvatra.security.newmain.stat.StatReporter;
import com.ixvatra.security.newmain.resultpage.ResultItem;
import com.yh.android.security.R;

/**
 *
 * 结果页面杂项信息卡片(通知栏)
 *
 */
public class NotificationItem extends ResultItem {

    public NotificationItem(Context context, int id, ResultItemListener listener) {
        super(context);
        if (context == null) {
            this.context = HostHelper.getAppContext();
        }
        this.itemId = id;
        setTitle(this.context.getString(R.string.main_notification_clean_item_title));
        setSubtitle(buildSubtitle());
        setButtonText(this.context.getString(R.string.main_notification_clean_item_button));
        setIconRes(R.drawable.main_result_notification_clean_icon);
        setListener(listener);
    }

    public CharSequence buildSubtitle() {
        highlighted = false;
        String subtitle = "";
        // The log lines under the tag "#123#" mark entry and which branch ran.
        Log.i("#123#", "1111");
        // The command result is cast to Boolean. True gives the unhighlighted subtitle; false
        // gives the highlighted notification_no_open text.
        if (((Boolean) CommanderManager.invokeCommand(
                1155082, false, context.getApplicationContext()))) {
            Log.i("#123#", "2222");
            subtitle = context.getString(R.string.result_avoid_bother_sub_title);
        } else {
            Log.i("#123#", "3333");
            highlighted = true;
            subtitle = context.getString(R.string.notification_no_open);
        }

        return subtitle;
    }

    @Override
    public void refresh() {
        setSubtitle(buildSubtitle());
    }

    @Override
    public void onShown() {
        StatReporter.reportCard((byte) 8, (byte) 1);
    }
}
