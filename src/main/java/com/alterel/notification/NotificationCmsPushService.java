package com.alterel.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import com.alterel.hpsharelib.base.util.datetime.DateUtil;
import com.alterel.hpsharelib.base.util.system.PackageUtils;
import com.alterel.hpsharelib.configmanager.ServiceConfigManager;
import com.alterel.pluginscommonlib.oeam.OEMFeatureManager;
import com.alterel.hpsharelib.recommendapps.CloudConfigDataGetter;
import com.alterel.hpsharelib.utils.MonitorManagerUtil;
import com.alterel.internalapp.ad.ui.HoleTypeNames;
import com.alterel.security.report.SecurityReportEvent;
import com.cm.plugincluster.common.notification.define.NotificationModel;
import com.cm.plugincluster.common.notification.define.NotificationSetting;
import com.cm.plugincluster.core.proxy.CoreCommonProxy;
import com.cm.plugincluster.core.proxy.SecurityMainActivityProxy;
import com.cm.plugincluster.monitor.interfaces.IMonitor;
import com.ixvatra.security.AppHolder;
import com.plug.PluginManager;
import com.yh.android.security.R;

import java.util.Calendar;

public class NotificationCmsPushService extends Service {
    private static final String TAG = NotificationCmsPushService.class.getSimpleName();

    private String sysHoleName;
    private IMonitor monitor = new ServiceMonitor(this);

    public static void start(Context context){
        try {
            Intent intent = new Intent();
            intent.setClass(context, NotificationCmsPushService.class);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //push service switch
    private static boolean isCmsPushEnabled(){
        boolean switchA = CloudConfigDataGetter.getBooleanValue(9,
                "recommend_cms_notification", "switch_a", false);
        boolean switchB = CloudConfigDataGetter.getBooleanValue(9,
                "recommend_cms_notification", "switch_b", false);
        boolean switchC = CloudConfigDataGetter.getBooleanValue(9,
                "recommend_cms_notification", "switch_c", false);
        return switchA || switchB || switchC;
    }

    //whether the stored next push time has been reached
    private boolean isPushDue(){
        long calendarInMillis = ServiceConfigManager.getInstance(AppHolder.getInstance().getApplicationContext()).getNotificationCmsPushTime();
        if (calendarInMillis != 0){
            Calendar calendarSave = Calendar.getInstance();
            calendarSave.setTimeInMillis(calendarInMillis);
            Log.e(TAG, "isPushDate_calendarSave：" + calendarSave.get(Calendar.YEAR) + "_" + calendarSave.get(Calendar.MONTH) + "_" + calendarSave.get(Calendar.DAY_OF_MONTH));
            return System.currentTimeMillis() >= calendarInMillis;
        }
        return false;
    }

    //check if CMS exists in user device
    private boolean isSecurityAppInstalled(){
        return PackageUtils.isHasPackage(getApplicationContext(), "com.alterel.security_cn") ||
                PackageUtils.isHasPackage(getApplicationContext(), "com.alterel.security");
    }

    final boolean hasSysHole(){
        Context applicationContext = AppHolder.getInstance().getApplicationContext();
        boolean isDetect = CoreCommonProxy.getIsSysHoleDetected(applicationContext);
        if (isDetect) sysHoleName = CoreCommonProxy.getSysHoleName(applicationContext);
        return isDetect;
    }
    final boolean isHolePushed(){
        return ServiceConfigManager.getInstance(AppHolder.getInstance().getApplicationContext()).getHoleNotificationPushed();
    }
    final int getDaysSinceShow(){
        int days = 0;
        Context applicationContext = AppHolder.getInstance().getApplicationContext();
        long showTime = ServiceConfigManager.getInstance(applicationContext).getSecurityActShowTime();
        if (showTime == 0){
            showTime = ServiceConfigManager.getInstance(applicationContext).getNotificationCMsPushServiceStartTime();
        }
        if (showTime != 0){
            long dayDiff = DateUtil.getDayDiff(showTime, System.currentTimeMillis());
            if(dayDiff >= 0){
                days = (int) dayDiff;
            }else{
                days = 0;
            }
        }
        return days;
    }

    final boolean shouldNotify(){
        return isCmsPushEnabled() &&  isPushDue() && !isSecurityAppInstalled() ;
    }

    private void initPushTime(){
        Context applicationContext = AppHolder.getInstance().getApplicationContext();
        long calendarInMillis = ServiceConfigManager.getInstance(applicationContext).getNotificationCmsPushTime();
        if (calendarInMillis == 0){
            Calendar calendarSave = Calendar.getInstance();
            ServiceConfigManager.getInstance(applicationContext).setNotificationCMsPushServiceStartTime(calendarSave.getTimeInMillis());
            calendarSave.add(Calendar.DATE, 2);
        ServiceConfigManager.getInstance(applicationContext).setNotificationCmsPushTime(calendarSave.getTimeInMillis());
        }
    }

    final void reschedulePush(){
        Context applicationContext = AppHolder.getInstance().getApplicationContext();
        Calendar calendarSave = Calendar.getInstance();
        calendarSave.add(Calendar.DATE, CloudConfigDataGetter.getIntValue(9,
                "recommend_cms_notification", "interval", 7));
        ServiceConfigManager.getInstance(applicationContext).setNotificationCmsPushTime(calendarSave.getTimeInMillis());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initPushTime();
        MonitorManagerUtil.addMonitor(2, monitor, 0x4FFFFFFF);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MonitorManagerUtil.removeMonitor(2, monitor);
        cancelNotification();
    }

    public void postNotificationWhenReady(int type){
        PluginManager.getInstance().runOnPluginInitComplete(9, new NotificationShowTask(this, type));
    }

    final void showNotification(int type){
        if (!OEMFeatureManager.isAdEnabled()) return;

        cancelNotification();
        Context applicationContext = AppHolder.getInstance().getApplicationContext();
        NotificationManager notifyManager = (NotificationManager)applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(applicationContext, "common");
        NotificationSetting settings = new NotificationSetting();
        settings.mIsNeedShowInForeground = true;
        settings.mUniqueId = 1288;
        NotificationModel model = new NotificationModel();
        model.isRightBtnShow = true;
        model.mFlags |= Notification.FLAG_AUTO_CANCEL;
        PendingIntent pendingIntent;
        Intent intent ;
        if (1 == type){ // 1 = system hole detected
            Class<?> plugin = CoreCommonProxy.getCorePluginClass(2);
            if (plugin == null) return;
            intent = new Intent(applicationContext, plugin);
            intent.putExtra("gpurl", "https://dl.files.example/static/res/fixed/08/security_app_500092.apk");
            intent.putExtra("from_notification", true);
            intent.putExtra("report_source", 12);
            intent.putExtra("from_security_key", true);
            intent.putExtra("hole_type", 20);
            intent.putExtra("SMS_HOLE_DETECTED", HoleTypeNames.isHoleDetected(1));
            intent.putExtra("TOWEL_ROOT_DETECTED", HoleTypeNames.isHoleDetected(2));
            intent.putExtra("BROAD_ANYWHERE_DETECTED", HoleTypeNames.isHoleDetected(3));
            intent.putExtra("INSTALLER_HIJACKING_DETECTED", HoleTypeNames.isHoleDetected(4));
            intent.putExtra("mms_stagefright_detected", HoleTypeNames.isHoleDetected(5));
            intent.putExtra("infoc_card_type", (byte)12);
            String titleFromCloud = CloudConfigDataGetter.getStringValue(9,
                    "recommend_cms_notification", "title_a", applicationContext.getString(R.string.notification_cms_push_title_a));
            if (sysHoleName == null) sysHoleName = "";
            String title = !titleFromCloud.isEmpty() && !sysHoleName.isEmpty() ? String.format(titleFromCloud, sysHoleName) : titleFromCloud;
            String content = CloudConfigDataGetter.getStringValue(9,
                    "recommend_cms_notification", "detail_a", applicationContext.getString(R.string.notification_cms_push_content_a));
            String buttonText = CloudConfigDataGetter.getStringValue(9,
                    "recommend_cms_notification", "btn_a", applicationContext.getString(R.string.notification_cms_push_btn_txt_a));
            model.mTitle = Html.fromHtml(title);
            model.mContent = Html.fromHtml(content);
            model.mRightText = buttonText;
            model.mLeftIconRes = R.drawable.cm_logo_notification_cms_push_a;
            model.mLeftIconType = 7;
            notifyBuilder.setSmallIcon(R.drawable.cm_logo_notification_cms_push_a);
            new SecurityReportEvent((byte) 1, (byte)1).report();
        }else {
            intent = new Intent(applicationContext, SecurityMainActivityProxy.getActivityCls());
            if (2 == type) {  // 2 = days since the security page was shown
                intent.putExtra("from_notification_scan", true);
                String titleFromCloud = CloudConfigDataGetter.getStringValue(9,
                        "recommend_cms_notification", "title_b", applicationContext.getString(R.string.notification_cms_push_title_b));
                String contentFromCloud = CloudConfigDataGetter.getStringValue(9,
                        "recommend_cms_notification", "detail_b", applicationContext.getString(R.string.notification_cms_push_content_b));
                String content = TextUtils.isEmpty(contentFromCloud) ? applicationContext.getString(R.string.notification_cms_push_content_b) : contentFromCloud;
                content = String.format(content, getDaysSinceShow());
                String buttonText = CloudConfigDataGetter.getStringValue(9,
                        "recommend_cms_notification", "btn_b", applicationContext.getString(R.string.notification_cms_push_btn_txt_b));
                model.mTitle = Html.fromHtml(titleFromCloud);
                model.mContent = Html.fromHtml(content);
                model.mRightText = buttonText;
                model.mLeftIconRes = R.drawable.cm_logo_notification_cms_push_b;
                notifyBuilder.setSmallIcon(R.drawable.cm_logo_notification_cms_push_b);
                new SecurityReportEvent((byte) 2, (byte)1).report();
            } else if (3 == type) { // 3 = common
                intent.putExtra("from_notification_common", true);
                String titleFromCloud = CloudConfigDataGetter.getStringValue(9,
                        "recommend_cms_notification", "title_c", applicationContext.getString(R.string.notification_cms_push_title_c));
                String contentFromCloud = CloudConfigDataGetter.getStringValue(9,
                        "recommend_cms_notification", "detail_c", applicationContext.getString(R.string.notification_cms_push_content_c));
                String buttonFromCloud = CloudConfigDataGetter.getStringValue(9,
                        "recommend_cms_notification", "btn_c", applicationContext.getString(R.string.notification_cms_push_btn_txt_c));
                String title = titleFromCloud == null ? applicationContext.getString(R.string.notification_cms_push_title_c) : titleFromCloud;
                String content = contentFromCloud == null ? applicationContext.getString(R.string.notification_cms_push_content_c) : contentFromCloud;
                String buttonText = buttonFromCloud == null ? applicationContext.getString(R.string.notification_cms_push_btn_txt_c) : buttonFromCloud;
                model.mTitle = Html.fromHtml(title);
                model.mContent =  Html.fromHtml(content);
                model.mRightText = buttonText;
                model.mLeftIconRes = R.drawable.cm_logo_notification_cms_push_c;
                notifyBuilder.setSmallIcon(R.drawable.cm_logo_notification_cms_push_c);
                new SecurityReportEvent((byte) 3, (byte)1).report();
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        pendingIntent = PendingIntent.getActivity(applicationContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = notifyBuilder.build();
        notification.contentView = NotificationViewBuilder.getInstance().buildContentView(settings, model);
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.when = System.currentTimeMillis();
        notification.contentIntent = pendingIntent;
        notifyManager.notify(1288, notification);

    }

    public void cancelNotification(){
        NotificationManager notifyManager = (NotificationManager)AppHolder.getInstance().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notifyManager.cancel(1288);
    }
}
