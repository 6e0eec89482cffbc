// Stands in for the IPC call into the security service, whose Antiy virus-library download
// reaches an outside server: the request is logged.
package com.alterel.hpsharelib.ipc;

import android.util.Log;

public class SecurityServiceCaller {
    public static void downloadAntiyLib() {
        Log.i("SecurityServiceCaller", "downloadAntiyLib");
    }
}
