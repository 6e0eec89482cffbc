// Stands in for the IPC link to the notification-bar process, which is not in this build: each
// call is logged.
package com.alterel.hpsharelib.synipc;

import android.util.Log;

public class SyncIpcCtrl {
    private static final SyncIpcCtrl INSTANCE = new SyncIpcCtrl();
    private final IPCClient client = new IPCClient();

    public static SyncIpcCtrl getIns() {
        return INSTANCE;
    }

    public IPCClient getIPCClient() {
        return client;
    }

    public static class IPCClient {
        public void startNotification() {
            Log.i("SyncIpcCtrl", "startNotification");
        }

        public void callNotificationMethodByType(int type) {
            Log.i("SyncIpcCtrl", "callNotificationMethodByType " + type);
        }
    }
}
