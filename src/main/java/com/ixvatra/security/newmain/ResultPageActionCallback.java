/*
 * Receives actions from result-page items and turns each numbered item into the launch of a screen
 * or activity, through the fragment or the plugin proxies, followed by a stat report. The overload
 * without an id asks for a list refresh instead: it posts an AdapterRefreshUiTask to the host
 * activity's UI thread, and that task notifies the fragment's adapter if one exists. All state
 * lives in the NewMainFragment passed in at construction.
 */
package com.ixvatra.security.newmain;

import com.alterel.hpsharelib.configmanager.ServiceConfigManager;
import com.alterel.notification.NotificationViewBuilder;
import com.cm.plugincluster.alterel.ui.space.newitem.SpecialWrapperConstant;
import com.cm.plugincluster.core.proxy.CoreCommonProxy;
import com.cm.plugincluster.core.proxy.JunkManagerActivityProxy;
import com.cm.plugincluster.junkplus.JunkPlusPluginSpaceProxy;
import com.cm.plugincluster.spec.CommanderManager;
import com.ixvatra.security.newmain.resultpage.ResultItem;
import com.ixvatra.security.newmain.stat.StatReporter;
import com.plug.PluginManager;

/**
 * Routes result-page item actions by card id, 101 to 112. Each entry reports a stat with second
 * byte 2, and other types do nothing.
 */
class ResultPageActionCallback implements ResultItem.ResultItemListener {

    final NewMainFragment fragment;

    ResultPageActionCallback(NewMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemAction(int itemId) {
        // The stat's first byte is 105 minus itemId for 101 to 104 (101 gives 4), and itemId minus
        // 100 for 105 to 112 (109 gives 9).
        switch (itemId) {
            // 相册清理入口
            case 101:
                JunkPlusPluginSpaceProxy
                        .getInstance()
                        .startPhotoManageMainActivity(
                                fragment.getActivity(),
                                NewMainFragment.FROM_RESULT_PAGE);
                StatReporter.report((byte) 4, (byte) 2);
                break;
            case 102:
                fragment.openCacheClean(NewMainFragment.FROM_RESULT_PAGE);
                StatReporter.report((byte) 3, (byte) 2);
                break;
            // 抖音清理入口
            case 103:
                // Passes fixed command and source arguments plus a package name; the call's result
                // is not checked.
                CommanderManager.invokeCommandExpNull(2310369, fragment.getActivity(), 30, 2, "com.ss.android.ugc.aweme");
                StatReporter.report((byte) 2, (byte) 2);
                break;
            case 104:
                // Uses entry 3 of SPECIAL_PKGLIST, with FROM_RESULT_PAGE as the source.
                SpecialCleanLauncher.start(fragment.getActivity(),
                        SpecialWrapperConstant.SPECIAL_PKGLIST.get(3),
                        NewMainFragment.FROM_RESULT_PAGE, -1);
                StatReporter.report((byte) 1, (byte) 2);
                break;
            // 垃圾清理入口
            case 105:
                // Stores the current time under the junk-size header setting before the junk
                // screen is opened.
                ServiceConfigManager.getInstance()
                        .setJunkSizeForNewMainHeaderTime(
                                System.currentTimeMillis());
                fragment.launchActivity(JunkManagerActivityProxy.getActivityCls(),
                        10);
                StatReporter.report((byte) 5, (byte) 2);
                break;
            case 106:
                fragment.openPhoneBoost();
                StatReporter.report((byte) 6, (byte) 2);
                break;

            // 微信清理入口
            case 107:
                // Installs and initialises plugin 17 first, then starts the activity with entry 0
                // of SPECIAL_PKGLIST.
                PluginManager.getInstance().installAndInitPlugin(
                        17);
                // 微信
                JunkPlusPluginSpaceProxy.getInstance().startWeiXinActivity(
                        fragment.getActivity(),
                        SpecialWrapperConstant.SPECIAL_PKGLIST.get(0),
                        23, -1);
                StatReporter.report((byte) 7, (byte) 2);
                break;
            case 108:
                fragment.openNotificationClean(fragment.getActivityContext());
                StatReporter.report((byte) 8, (byte) 2);
                break;
            case 109:
                fragment.openBatterySaver();
                StatReporter.report((byte) 9, (byte) 2);
                break;
            case 110:
                fragment.openMemory();
                StatReporter.report((byte) 10, (byte) 2);
                break;
            // 智能省电入口
            case 111:
                // Notification 520 is cancelled only when the standby screen call returns true;
                // the stat is reported either way.
                if (CoreCommonProxy.gotoAppStandbyMainActivity(
                        fragment.getActivityContext(), 15)) {
                    NotificationViewBuilder.getInstance().cancel(520);
                }
                StatReporter.report((byte) 11, (byte) 2);
                break;
            //CPU降温
            case 112:
                CoreCommonProxy.gotoCpuNormalActivity(fragment.getActivityContext(), 14);
                StatReporter.report((byte) 12, (byte) 2);
                break;
            // Any other id launches nothing and reports no stat.
            default:
                break;
        }
    }

    /**
     * Posting AdapterRefreshUiTask means the adapter is notified on the UI thread, whichever
     * thread calls this.
     */
    @Override
    public void onItemAction() {
        // refresh the list on the UI thread
        fragment.getHostActivity().runOnUiThread(new AdapterRefreshUiTask(this));
    }
}
