/*
 * Runs on a background thread, reads the system's available memory once and stores it as the
 * memory task's result in the shared boost data store, where readers of that task pick it up.
 */
package com.ixvatra.security.newmain;

import android.app.ActivityManager;
import android.content.Context;

import com.alterel.hpsharelib.base.util.HostHelper;
import com.alterel.hpsharelib.boost.boostengine.BoostEngine;
import com.alterel.hpsharelib.boost.boostengine.data.BoostDataManager;
import com.alterel.hpsharelib.boost.boostengine.process.ProcessResult;

/**
 * Reads the available memory into the boost card's result.
 */
class MemoryScanTask implements Runnable {

    @Override
    public void run() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) HostHelper.getAppContext().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        ProcessResult result = new ProcessResult();
        // Only the available memory is set; the result's other fields keep their defaults.
        result.mTotalAvailMem = info.availMem;
        BoostDataManager.getInstance().setResult(BoostEngine.BOOST_TASK_MEM, result);
    }
}
