package com.ixvatra.security.newmain;

import android.app.ActivityManager;
import android.content.Context;

import com.alterel.base.util.concurrent.BackgroundThread;
import com.alterel.hpsharelib.base.util.HostHelper;
import com.alterel.hpsharelib.boost.boostengine.BoostEngine;
import com.alterel.hpsharelib.boost.boostengine.data.BoostDataManager;
import com.alterel.hpsharelib.boost.boostengine.process.ProcessResult;

/**
 * Starts the memory scan whose result the boost card reads.
 */
public class MemoryBoostHelper
{
    public static void startMemoryScan()
    {
        BackgroundThread.post(() ->
        {
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            ((ActivityManager) HostHelper.getAppContext().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
            ProcessResult result = new ProcessResult();
            result.mTotalAvailMem = info.availMem;
            BoostDataManager.getInstance().setResult(BoostEngine.BOOST_TASK_MEM, result);
        });
    }
}
