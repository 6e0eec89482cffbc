/*
 * Routes an ad click to one of three outcomes and then reports feedback behavior. For behavior
 * type 1, MiuiClickInterceptor may consume the click, and only the click is reported. Otherwise,
 * if the ad's download state, the cloud switches, the device and the source type allow it, a
 * confirmation dialog is shown through showAdDialog. Its callback holds this handler so the choice
 * can carry the click on. In all other cases handleClickFlow runs the inner callback and then the
 * outer handler. Show, click and action reports all go through one shared AdReporter instance.
 */
package com.cmcm.ad.adhandlelogic.impls;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alterel.hpsharelib.base.util.MiuiV5Helper;
import com.alterel.hpsharelib.base.util.system.RuntimeCheck;
import com.alterel.hpsharelib.recommendapps.CloudConfigDataGetter;
import com.alterel.hpsharelib.utils.FloatWindowsPermissionHelper;
import com.alterel.pluginscommonlib.AppContextHolder;
import com.cm.plugincluster.accessibility.plugin.AccessibilityPluginDelegate;
import com.cm.plugincluster.ad.IAd;
import com.cm.plugincluster.ad.adhandle.IBusinessRptData;
import com.cm.plugincluster.ad.adhandle.IClickHandlerData;
import com.cm.plugincluster.ad.adhandle.IClickHandlerOutter;
import com.cmcm.ad.Config;
import com.cmcm.ad.R;
import com.cmcm.ad.adhandlelogic.base.IAdClickHandle;
import com.cmcm.ad.adhandlelogic.base.IAdEventReport;
import com.cmcm.ad.adhandlelogic.base.IAdShowReport;
import com.cmcm.ad.data.dataProvider.adlogic.location.StorageCopyThread;
import com.cmcm.ad.data.dataProvider.adlogic.report.FeedbackResultEvent;
import com.cmcm.ad.report.api.IAdReporter;
import com.cmcm.ad.report.impl.AdReporter;
import com.cmcm.ad.ui.util.WindowTypeHelper;
import com.cmcm.ad.ui.util.miui.MiuiClickInterceptor;

import org.json.JSONObject;

public class AdClickHandler implements IAdClickHandle, IAdShowReport, IAdEventReport {
    /**
     * Set through setOuterClickHandler; while it is null, handleOuterClick does nothing and only
     * the inner callback runs.
     */
    private IClickHandlerOutter outerClickHandler = null;
    private IAdReporter behaviorReporter = new AdReporter();

    public void setOuterClickHandler(IClickHandlerOutter outerClickHandler) {
        this.outerClickHandler = outerClickHandler;
    }

    @Override
	public void handleAdClick(IBusinessRptData businessData, IClickHandlerData data) {
        // Becomes false only when the interceptor or the download dialog takes over; in those
        // cases neither the inner nor the outer handler runs here.
        boolean shouldHandleClick = true;
        if (businessData == null || data == null) {
            return;
        }

        // Interception and the dialog are checked only for type 1; every other type goes straight
        // to handleClickFlow.
        if (data.getAdBehaviorType() == 1) {
            IAd ad = data.getAd();
            if (ad != null && MiuiClickInterceptor.intercept(ad, businessData)) {
                reportClick(businessData);
                shouldHandleClick = false;
            } else if (isDownloadReady(data) && shouldShowDownloadDialog(data)) {
                showDownloadDialog(businessData, data);
                shouldHandleClick = false;
            }
        }

        if (shouldHandleClick) {
            handleClickFlow(data, businessData);
        }
        // Runs on every path after the null check, including the intercepted and dialog paths;
        // only types 2 and 3 lead to a report.
        reportBehavior(data);
    }

    @Override
	public void reportShow(IBusinessRptData businessData) {
        // Nothing is sent unless the business data asks for a show report.
        if (behaviorReporter != null && businessData != null
                && businessData.isNeedShowRpt()) {
            behaviorReporter.reportShow(businessData);
        }
    }

    private void reportClick(IBusinessRptData businessData) {
        if (behaviorReporter != null && businessData != null
                && businessData.isNeedClickRpt()) {
            behaviorReporter.reportClick(businessData);
        }
    }

    private void handleInnerClick(IBusinessRptData businessData,
            IClickHandlerData data) {
        // The click is reported only when an inner callback exists, and before that callback runs;
        // the outer path does not report here.
        if (data.getClickHandleInnerCallBack() != null) {
            reportClick(businessData);
            data.getClickHandleInnerCallBack().doClickInner();
        }
    }

    private void handleOuterClick(IBusinessRptData businessData,
            IClickHandlerData data) {
        // Needs both the per-click flag and a registered outer handler; the OuterClickCallback
        // gets this handler and the business data.
        if (data.isNeedHandleClickOutter() && outerClickHandler != null) {
            outerClickHandler.handleClick(businessData, data, new OuterClickCallback(this,
                    businessData));
        }
    }

    // 下载预处理逻辑(需要弹出提示框的情况)-----------------------------------------------------------

    private boolean isDownloadReady(IClickHandlerData data) {
        // Keeps true for a null ad or any source type other than 1 and 2.
        boolean ready = true;
        IAd ad = data.getAd();
        if (ad != null && isDownloadSource(ad)) {
            // A download-source ad needs both a package URL and download info; if either is
            // missing it is not ready, and the normal flow runs. Example: state 4 gives ready,
            // state 2 gives not ready.
            if (!TextUtils.isEmpty(ad.getPkgUrl())
                    && ad.getDownloadInfo() != null) {
                if (ad.getDownloadInfo().getState() == 0
                        || ad.getDownloadInfo().getState() == 4
                        || ad.getDownloadInfo().getState() == 1
                        || ad.getDownloadInfo().getState() == 7) {
                    ready = true;
                } else {
                    ready = false;
                }
            } else {
                ready = false;
            }
        }

        return ready;
    }

    private void showDownloadDialog(final IBusinessRptData businessData,
            final IClickHandlerData data) {
        Context context = data.getViewContext();
        IAd ad = data.getAd();
        if (context != null && ad != null) {
            String title = "";
            String msg = "";
            // MIUI devices get their own tip text; the title stays empty, so the dialog keeps its
            // layout's default title.
            if (StorageCopyThread.isMiuiDevice(context)) {
                msg = context
                        .getString(R.string.downlaod_dialog_tip_xiaomi);
            } else {
                msg = context.getString(R.string.downlaod_dialog_tip);
            }
            // DownloadDialogCallback receives this handler, the click data and the business data
            // so the dialog's result can continue the click.
            showAdDialog(context, ad, msg, title, new DownloadDialogCallback(this,
                    data, businessData));
        }
    }

    // 点击处理流程-------------------------------------------------------------------------

    void handleClickFlow(IClickHandlerData data,
            IBusinessRptData businessData) {
        // Inner runs before outer, so the inner click report comes before any outer handling.
        handleInnerClick(businessData, data);
        handleOuterClick(businessData, data);
    }

    private void showAdDialog(final Context context, final IAd ad,
            final String message, final String title,
            final AdDialogCallback callback) {
        // This path is taken for a non-Activity context that lacks accessibility permission type 1
        // and also needs a permission guide or is MIUI V8 without the alert-window permission. It
        // starts AdDialogActivity for the current process kind; a process that is neither UI nor
        // worker shows nothing. Every other case shows the dialog directly through
        // AdDialogLauncher.
        if (shouldRequestOverlayPermission(context)) {
            if (RuntimeCheck.isUIProcess()) {
                AdDialogActivity.startFromUiProcess(context, ad, message, title, callback);
            } else if (RuntimeCheck.isWorkerProcess()) {
                AdDialogActivity.startFromWorkerProcess(context, ad, message, title, callback);
            }
        } else {
            AdDialogLauncher.show(context, ad, message, title, callback);
        }
    }

    private boolean isXiaomiStyle() {
        return StorageCopyThread.isMiuiDevice(Config.getInstance().getApplicationContext());
    }

    private boolean shouldShowDownloadDialog(IClickHandlerData data) {
        // Example: with the switch on and a source type other than 5, a non-MIUI device shows the
        // dialog. On MIUI it also needs the special channel plus the notice switch, or the force
        // flag.
        return isDialogSwitchOn() && !isSourceType5(data)
                && (!isXiaomiStyle()
                        || (isSpecialAppVersion() && isPopDownloadNoticeEnabled())
                        || data.isForceShowDownLoadTip());
    }

    private boolean isSourceType5(IClickHandlerData data) {
        IAd ad = data.getAd();
        return ad != null && ad.getAdSourceType() == 5;
    }

    private boolean shouldRequestOverlayPermission(Context context) {
        return context != null
                && !(context instanceof Activity)
                && !AccessibilityPluginDelegate.getAccessibilityModule().checkPermissionStateByType(context, 1)
                && (WindowTypeHelper.isPermissionGuideNeeded() || (MiuiV5Helper
                        .isMiuiV8() && !FloatWindowsPermissionHelper
                        .isAlertWindowPermissionOn(context)));
    }

    private static boolean isPopDownloadNoticeEnabled() {
        // Only a cloud value of exactly 1 turns the notice on.
        return 1 == CloudConfigDataGetter.getIntValue(1, "20",
                "pop_download_apk_notice_dialog", 1);
    }

    private static boolean isDialogSwitchOn() {
        return 1 == CloudConfigDataGetter.getIntValue(1, "section_control_dialog",
                "dialog_switch", 1);
    }

    public static boolean isSpecialAppVersion() {
        // True for either of the two listed channel ids.
        return AppContextHolder.getChannelId() == 100008
                || AppContextHolder.getChannelId() == 2010000010;
    }

    // Common Method--------------------------------------------------------------

    private boolean isDownloadSource(IAd ad) {
        return ad != null
                && (ad.getAdSourceType() == 1 || ad
                        .getAdSourceType() == 2);
    }

    // 用户行为上报---------------------------------------------------------------------

    private void reportBehavior(IClickHandlerData data) {
        int behaviorType = data.getAdBehaviorType();
        // Types 2 and 3 send a FeedbackResultEvent with the ad's position id, the parsed match
        // type and the type itself.
        if (behaviorType == 2
                || behaviorType == 3) {
            FeedbackResultEvent reporter = new FeedbackResultEvent();
            reporter.report(data.getAd().getPosId(), parseMatchType(data),
                    behaviorType, "");
        }
    }

    private int parseMatchType(IClickHandlerData data) {
        // Stays 0 when the extension is null, has no "mtch" key, holds JSON null there, or fails
        // to parse. Example: {"mtch":3} gives 3.
        int matchType = 0;
        try {
            String extension = data.getAdExtension();
            if (extension != null) {
                JSONObject object = new JSONObject(extension);
                if (!object.isNull("mtch")) {
                    matchType = object.getInt("mtch");
                }
            }
        } catch (Exception e) {
            // The error is printed and the default 0 is returned.
            e.printStackTrace();
        }
        return matchType;
    }

    @Override
	public void reportAdEvent(IBusinessRptData businessData, int actionType) {
        if (behaviorReporter != null && businessData != null) {
            // Unlike show and click reports, action reports are not gated by a flag on the
            // business data; the report context is read at call time.
            behaviorReporter.reportAction(businessData, actionType,
                    com.cmcm.ad.data.dataProvider.adlogic.stats.ReportContext.current());
        }
    }
}
