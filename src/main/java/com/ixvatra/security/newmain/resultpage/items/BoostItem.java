/*
 * Memory boost card whose subtitle depends on when memory was last cleaned and how full it is. The
 * constructor and refresh() both rebuild the subtitle. buildSubtitle also resets the highlighted
 * flag that ResultItem.getView uses to pick the red text color.
 */
package com.ixvatra.security.newmain.resultpage.items;

import android.content.Context;

import com.alterel.hpsharelib.base.util.HostHelper;
import com.alterel.hpsharelib.base.util.misc.SizeUtil;
import com.alterel.hpsharelib.base.util.system.MemoryInfo;
import com.alterel.hpsharelib.boost.boostengine.BoostEngine;
import com.alterel.hpsharelib.boost.boostengine.data.BoostDataManager;
import com.alterel.hpsharelib.boost.boostengine.process.ProcessResult;
import com.alterel.hpsharelib.boost.process.util.ProcessInfoHelper;
import com.alterel.hpsharelib.recommendapps.CloudConfigDataGetter;
import com.cm.plugincluster.boost.aidl.IPhoneMemoryInfo;
import com.ixvatra.security.newmain.MemoryBoostHelper;
import com.ixvatra.security.newmain.memory.MemoryStatus;
import com.ixvatra.security.newmain.stat.StatReporter;
import com.ixvatra.security.newmain.resultpage.ResultItem;
import com.yh.android.security.R;

/**
 *
 * 结果页面一键加速卡片
 *
 */
public class BoostItem extends ResultItem {

    public BoostItem(Context context, int id, ResultItemListener listener) {
        super(context);
        if (context == null) {
            this.context = HostHelper.getAppContext();
        }
        this.itemId = id;
        setTitle(this.context.getString(R.string.processes));
        setSubtitle(buildSubtitle());
        setButtonText(this.context.getString(R.string.main_phone_boost_item_button));
        setIconRes(R.drawable.main_result_phone_boost_icon);
        setListener(listener);
    }

    public CharSequence buildSubtitle() {
        // highlighted is reset first, so only the high-memory branch turns it on.
        highlighted = false;
        String subTitle = "";

        // When memory was not cleaned recently, the releasable size is shown, or an empty size
        // text when that size is zero or less.
        if (!MemoryStatus.isCleanedRecently()) {
            String sizeText = "";
            if (MemoryStatus.getReleasableSize() > 0) {
                sizeText = SizeUtil.formatSize2MBForInt(MemoryStatus.getReleasableSize());
            }
            subTitle = context.getString(R.string.process_clean_sub, sizeText);
        } else {
            // When memory was cleaned recently, the card is highlighted once usage reaches the
            // threshold. The displayed percent comes from MemoryStatus, while the threshold test
            // uses getMemoryPercent.
            if (isMemoryHigh()) {
                highlighted = true;
                subTitle = context.getString(R.string.main_boost_tab_desc_red_dot, MemoryStatus.getUsedPercent()) + "%";
            } else {
                subTitle = context.getString(R.string.process_sub);
            }
        }

        return subTitle;
    }

    private int getMemoryPercent() {
        int memoryPercent = 0;
        IPhoneMemoryInfo phoneMemoryInfo = ProcessInfoHelper.getPhoneMemoryInfo();
        // With no memory info the percent is 0, which stays below the default threshold of 40.
        if (phoneMemoryInfo == null) {
            // 获取数据错误
            return memoryPercent;
        }

        // State 1 triggers a memory scan; the percent below is still computed from whatever data
        // is present now.
        if (phoneMemoryInfo.getState() == 1) {
            MemoryBoostHelper.startMemoryScan();
        }

        ProcessResult boostResult = (ProcessResult) BoostDataManager
                .getInstance().getResult(BoostEngine.BOOST_TASK_MEM);
        // A stored boost result is preferred over the live memory info.
        if (null != boostResult) {
            MemoryInfo memoryInfo = MemoryInfo
                    .newInstance(boostResult.mTotalAvailMem);
            memoryPercent = memoryInfo.getPercent();
        } else {
            memoryPercent = phoneMemoryInfo.getUsedMemoryPercentage();
        }

        return memoryPercent;
    }

    private boolean isMemoryHigh() {
        // The threshold comes from cloud config and defaults to 40. Example: 55 >= 40 gives true,
        // while 39 gives false.
        return getMemoryPercent() >= CloudConfigDataGetter.getIntValue(9, "boost_red_dot", "memory_over_show_threshold", 40);
    }

    @Override
    public void refresh() {
        setSubtitle(buildSubtitle());
    }

    @Override
    public void onShown() {
        StatReporter.reportCard((byte) 6, (byte) 1);
    }
}
