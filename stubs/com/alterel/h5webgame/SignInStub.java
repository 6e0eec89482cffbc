// Stands in for the account sign-in (command 1048680): signs the user in at once, keeping a
// token for UserUtils, and shows the plain plugin stand-in screen for the sign-in page.
package com.alterel.h5webgame;

import android.content.Context;
import android.content.Intent;

import com.alterel.hpsharelib.base.util.net.UserUtils;
import com.cm.plugincluster.spec.ICommander;
import com.cm.plugincluster.stub.PluginStubActivity;

public class SignInStub implements ICommander {
    public static final int CMD_LOGIN = 1048680;

    @Override
    public Object invoke(int commandId, Object... params) {
        Context context = (Context) params[0];
        UserUtils.setToken("user-" + System.currentTimeMillis());
        Intent intent = PluginStubActivity.intentFor(context, "sign-in")
                .putExtra("from", (Integer) params[1]).putExtra("source", (Integer) params[2])
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return Boolean.TRUE;
    }
}
