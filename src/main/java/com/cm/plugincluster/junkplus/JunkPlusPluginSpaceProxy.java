package com.cm.plugincluster.junkplus;

import android.app.Activity;

import com.cm.plugincluster.stub.PluginStubActivity;

/**
 * Opens the junk-plus plugin's screens (photo manager, special clean), which are the stand-in
 * screen.
 */
public class JunkPlusPluginSpaceProxy {
    private static final JunkPlusPluginSpaceProxy INSTANCE = new JunkPlusPluginSpaceProxy();

    public static JunkPlusPluginSpaceProxy getInstance() {
        return INSTANCE;
    }

    /**
     * Takes an Activity, and unlike CoreCommonProxy.start it adds no FLAG_ACTIVITY_NEW_TASK, so a
     * non-Activity context is not an option here.
     */
    public void startPhotoManageMainActivity(Activity activity, int from) {
        activity.startActivity(PluginStubActivity.intentFor(activity, "PhotoManageMainActivity")
                .putExtra("from", from));
    }

    /** The special-clean screen for one app's package. */
    public void startWeiXinActivity(Activity activity, String pkg, int from, int type) {
        // pkg, from and type travel as intent extras; pkg is passed on unchecked.
        activity.startActivity(PluginStubActivity.intentFor(activity, "WeiXinSpecialActivity")
                .putExtra("pkg", pkg).putExtra("from", from).putExtra("type", type));
    }
}
