/*
 * Asks the IPC client from SyncIpcCtrl to run its notification method of type 1; any exception
 * from getting the client or making the call is dropped.
 */
package com.ixvatra.security.newmain;

import com.alterel.hpsharelib.synipc.SyncIpcCtrl;

class NotificationCallTask implements Runnable {

    final NewMainFragment fragment;

    NotificationCallTask(NewMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            SyncIpcCtrl.getIns().getIPCClient().callNotificationMethodByType(1);
        } catch (Exception e) {
        }
    }
}
