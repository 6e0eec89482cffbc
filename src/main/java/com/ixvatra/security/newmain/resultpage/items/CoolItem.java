/*
 * Cooling card whose subtitle reflects recent cooling and CPU temperature. buildSubtitle reads a
 * cloud temperature limit and queries the CPU temperature when the utility proxy is available. For
 * five minutes after a stored cooling time it shows a fixed message instead.
 */
package com.ixvatra.security.newmain.resultpage.items;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alterel.hpsharelib.base.util.HostHelper;
import com.alterel.hpsharelib.configmanager.ServiceConfigManager;
import com.alterel.hpsharelib.recommendapps.CloudConfigDataGetter;
import com.alterel.util.CpuUiUtilsProxy;
import com.ixvatra.security.AppHolder;
import com.ixvatra.security.newmain.stat.StatReporter;
import com.ixvatra.security.newmain.resultpage.ResultItem;
import com.yh.android.security.R;

/**
 *
 * 结果页面智能降温卡片
 *
 */
public class CoolItem extends ResultItem {
    /**
     * Set on each buildSubtitle call before temperatureSubtitle reads it.
     */
    private int temperatureLimit;

    public CoolItem(Context context, int id, ResultItemListener listener) {
        super(context);
        if (context == null) {
            this.context = HostHelper.getAppContext();
        }
        // The inherited viewType stays 1.
        this.itemId = id;
        setTitle(this.context.getString(R.string.main_cool_item_title));
        setSubtitle(buildSubtitle());
        setButtonText(this.context.getString(R.string.main_cool_item_button));
        setIconRes(R.drawable.main_result_cool_icon);
        setListener(listener);
    }

    public CharSequence buildSubtitle() {
        highlighted = false;
		/* cloud config */
        temperatureLimit = CloudConfigDataGetter.getIntValue(9,
                "cmcooler_homepage_tempture_controller", "tempture_limit", 40);
		/* cpu信息获取 */
        float cpuTemperature[] = null;
        // Without the utility, cpuTemperature stays null and temperatureSubtitle takes its
        // invalid-data branch.
        if (null != CpuUiUtilsProxy.getCpuUiUtils()) {
            cpuTemperature = CpuUiUtilsProxy.getCpuUiUtils().getCpuTemperature(true);
        }
        long coolingTime = ServiceConfigManager
                .getInstance(AppHolder.getAppContext()).getCoolingTimeForNewMainHeader();
        // A cooling time of 0 means none is stored, so the temperature text is used.
        if (0 == coolingTime) {
            return temperatureSubtitle(cpuTemperature);
        } else if (System.currentTimeMillis() - coolingTime < 300000) {
            // Within 300000 ms (5 minutes) of the stored cooling time this message wins, and
            // highlighted stays false.
            return context.getString(R.string.main_cool_item_title_sub_2);
        }
        return temperatureSubtitle(cpuTemperature);
    }

    @NonNull
    private String temperatureSubtitle(float[] cpuTemperature) {
        String txt = "";
        // Data counts as valid only with exactly two values that are both above zero; the negated
        // comparison also rejects NaN.
        if (null == cpuTemperature || cpuTemperature.length != 2 || !(cpuTemperature[0] > 0) || !(cpuTemperature[1] > 0)) {
            highlighted = true;
            txt = context.getString(R.string.main_cool_item_title_sub_0);
        } else {
            // Only the second value is used, truncated toward zero. Example with a limit of 40:
            // 40.9 becomes 40 and reaches the limit, while 39.9 becomes 39 and does not.
            int temperature = (int) cpuTemperature[1];
            if (temperature >= temperatureLimit) {
                highlighted = true;
                txt = context.getString(R.string.main_cool_item_title_sub_1);
            } else {
                highlighted = true;
                txt = context.getString(R.string.main_cool_item_title_sub_0);
            }
        }
        return txt;
    }

    @Override
    public void refresh() {
        setSubtitle(buildSubtitle());
    }

    @Override
    public void onShown() {
        StatReporter.reportCard((byte) 10, (byte) 1);
    }
}
