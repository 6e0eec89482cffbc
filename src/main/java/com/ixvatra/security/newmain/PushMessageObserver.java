/*
 * Logs each push data type and turns a type of op1, matched ignoring case, into a
 * MSG_PUSH_OPERATION message on the fragment's handler.
 */
package com.ixvatra.security.newmain;

import android.text.TextUtils;

import com.alterel.hpsharelib.base.util.debug.PushLog;
import com.alterel.hpsharelib.base.util.misc.StringUtils;
import com.cm.plugincluster.common.PushDataClientObserver;
import com.ixvatra.security.update.push.functionhandles.PushConstants;

/**
 * Observer for push messages
 */
class PushMessageObserver implements PushDataClientObserver {

    final NewMainFragment fragment;

    PushMessageObserver(NewMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void notifyPushDataType(String type, Object bundle) {
        // Logging comes before the empty check, so null or empty types are logged too.
        PushLog.getLogInstance().log("setPushDataClientObserver "
                + type);
        if (!TextUtils.isEmpty(type)) {
            // The parsed long is cast to int, and a negative result sends the string down the
            // textual-type branch.
            int typeValue = (int) StringUtils.string2Long(type, -1);

            if (typeValue < 0) {
                // non-numeric type:
                if ("op1".equalsIgnoreCase(type)) {
                    // Queues the message for the fragment's handler instead of doing the work
                    // inside this push callback.
                    fragment.handler
                            .sendEmptyMessage(NewMainFragment.MSG_PUSH_OPERATION);
                } else if ("op2".equalsIgnoreCase(type)) {
                    // do nothing
                }
            } else if (typeValue > 0) {
                if (PushConstants.MessageChannel.CHANNEL_MSG_BOX.value() == typeValue) {
                }
            }
        }

    }
}
