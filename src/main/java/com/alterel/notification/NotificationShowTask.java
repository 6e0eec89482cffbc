/*
 * Carries a service and a notification type so the showing can be posted to run later; run hands
 * the type to showNotification.
 */
package com.alterel.notification;

/**
 * Shows the push notification of the given kind once the plugin is ready.
 */
class NotificationShowTask implements Runnable {
    final NotificationCmsPushService service;
    final int type;

    NotificationShowTask(NotificationCmsPushService service, int type) {
        this.service = service;
        this.type = type;
    }

    @Override
    public void run() {
        service.showNotification(type);
    }
}
