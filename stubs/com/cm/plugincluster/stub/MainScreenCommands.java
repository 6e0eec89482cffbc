// Stands in for the plugins' answers to the main screen's commands: Douyin clean (2310369) and
// the url opener (1261587) open the stand-in screen, the WeChat special screen's class (2310158) is
// the stand-in screen's; "is the notification cleaner on" (1155082)
// reads the notification cleaner plugin's SharedPreferences file "notification_clean", key "on".
package com.cm.plugincluster.stub;

import android.content.Context;
import android.content.Intent;

import com.cm.plugincluster.spec.CommanderManager;
import com.cm.plugincluster.spec.ICommander;

public class MainScreenCommands {
    public static void register() {
        CommanderManager.register(2310369, new ICommander() {
            @Override
            public Object invoke(int id, Object... params) {
                return start((Context) params[0],
                        PluginStubActivity.intentFor((Context) params[0], "DouyinSpecialCleanActivity")
                                .putExtra("from", (Integer) params[1]).putExtra("type", (Integer) params[2])
                                .putExtra("pkg", (String) params[3]));
            }
        });
        CommanderManager.register(1261587, new ICommander() {
            @Override
            public Object invoke(int id, Object... params) {
                return start((Context) params[0],
                        PluginStubActivity.intentFor((Context) params[0], "WebActivity").putExtra("url", (String) params[1]));
            }
        });
        CommanderManager.register(1155082, new ICommander() {
            @Override
            public Object invoke(int id, Object... params) {
                return ((Context) params[0])
                        .getSharedPreferences("notification_clean", Context.MODE_PRIVATE).getBoolean("on", false);
            }
        });
        CommanderManager.register(2310158, new ICommander() {
            @Override
            public Object invoke(int id, Object... params) {
                return PluginStubActivity.class;
            }
        });
    }

    private static Object start(Context context, Intent intent) {
        context.startActivity(intent);
        return null;
    }
}
