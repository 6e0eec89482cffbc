/*
 * Decides, each time it is notified, whether a push goes out and which kind.
 */
package com.alterel.notification;

import com.alterel.hpsharelib.configmanager.ServiceConfigManager;
import com.alterel.hpsharelib.recommendapps.CloudConfigDataGetter;
import com.cm.plugincluster.monitor.interfaces.IMonitor;
import com.ixvatra.security.AppHolder;

/**
 * On monitor event 2, picks the kind of push the cloud switches allow (1 a system hole not yet
 * pushed, 2 days since the last scan, 3 common), posts it and schedules the next push.
 */
class ServiceMonitor implements IMonitor {
    final NotificationCmsPushService service;

    ServiceMonitor(NotificationCmsPushService service) {
        this.service = service;
    }

    @Override
    public void monitorNotify(int type) {
        // The service gate comes first, so no cloud switch is read when pushing is off.
        if (!service.shouldNotify()) {
            return;
        }
        int kind;
        // The switches are checked in this order, and the hole push also needs an unpushed hole.
        if (isOn("switch_a") && service.hasSysHole() && !service.isHolePushed()) {
            kind = 1;
            // Marked as pushed before posting, so the next event falls to kind 2 or 3 instead of
            // repeating the hole push.
            ServiceConfigManager.getInstance(AppHolder.getInstance()).setHoleNotificationPushed(true);
        } else if (isOn("switch_b")) {
            kind = 2;
        } else if (isOn("switch_c")) {
            kind = 3;
        } else {
            // With all three switches off, nothing is posted or rescheduled.
            return;
        }
        service.postNotificationWhenReady(kind);
        service.reschedulePush();
    }

    private static boolean isOn(String key) {
        // A missing switch reads false, so pushes stay off until the cloud config turns one on.
        return CloudConfigDataGetter.getBooleanValue(9, "recommend_cms_notification", key, false);
    }
}
