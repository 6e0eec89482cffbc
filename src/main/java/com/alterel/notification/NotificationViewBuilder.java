/*
 * One instance, created when the class loads, fills a notification content layout from a
 * NotificationModel and cancels posted notifications through the system NotificationManager.
 */
package com.alterel.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import com.cm.plugincluster.common.notification.define.NotificationModel;
import com.cm.plugincluster.common.notification.define.NotificationSetting;
import com.ixvatra.security.AppHolder;
import com.yh.android.security.R;

/**
 * Builds the content view of the app's notifications and cancels them by id.
 */
public class NotificationViewBuilder {
    private static final NotificationViewBuilder INSTANCE = new NotificationViewBuilder();

    public static NotificationViewBuilder getInstance() {
        return INSTANCE;
    }

    public RemoteViews buildContentView(NotificationSetting setting, NotificationModel model) {
        // RemoteViews names this app's package, so the layout is inflated from this app's
        // resources.
        RemoteViews views = new RemoteViews(AppHolder.getInstance().getPackageName(), R.layout.notification_content);
        views.setImageViewResource(R.id.notification_icon, model.mLeftIconRes);
        views.setTextViewText(R.id.notification_title, model.mTitle);
        views.setTextViewText(R.id.notification_content, model.mContent);
        views.setTextViewText(R.id.notification_btn, model.mRightText);
        // GONE rather than INVISIBLE, so a hidden button takes no room in the row.
        views.setViewVisibility(R.id.notification_btn, model.isRightBtnShow ? View.VISIBLE : View.GONE);
        return views;
    }

    /**
     * Cancelling an id that isn't showing has no effect.
     */
    public void cancel(int id) {
        ((NotificationManager) AppHolder.getInstance().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }
}
