/*
 * Robolectric tests for the push notification service. The app starts it, each test creates it
 * from that started intent, and screen-on broadcasts make it decide whether to post. Cloud
 * switches and texts are written straight into cloud_config under the recommend_cms_notification
 * section and hole findings into core_plugin, while the due time and start time go through
 * ServiceConfigManager. Each case checks the posted notification's texts and tap intent, or that
 * nothing was posted, and how far the next due time moved.
 */
package com.alterel.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alterel.hpsharelib.configmanager.ServiceConfigManager;
import com.cm.plugincluster.stub.PluginStubActivity;
import com.ixvatra.security.AppHolder;
import com.ixvatra.security.main.MainActivity;
import com.yh.android.security.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class NotificationCmsPushServiceTest {
    /**
     * One day in milliseconds: 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private final AppHolder app = (AppHolder) RuntimeEnvironment.getApplication();
    private final ServiceConfigManager config = ServiceConfigManager.getInstance(app);
    private ServiceController<NotificationCmsPushService> service;

    @Before
    public void setUp() {
        // Reset so that a due time or a hole flag left by an earlier test cannot change this one.
        config.setNotificationCmsPushTime(0);
        config.setHoleNotificationPushed(false);
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
    }

    /** Creates the service the app started, as the system would. */
    private void createService() {
        // The app must already have started the service; the intent it used is handed to the
        // created service.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NotificationCmsPushService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(NotificationCmsPushService.class, started).create();
    }

    private void cloud(String key, String value) {
        app.getSharedPreferences("cloud_config", Context.MODE_PRIVATE).edit()
                .putString("recommend_cms_notification/" + key, value).commit();
    }

    private Notification screenOn() {
        // Idling the main looper lets the service's receiver run before the notification is read;
        // null means nothing was posted under that id.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1288);
    }

    private static String text(Notification n, int id) {
        // Inflates the remote views into a throwaway parent so their text views can be read.
        View view = n.contentView.apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()));
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private double daysUntilPush() {
        // Days from now until the next due push; a due time 7 days ahead gives about 7.0.
        return (config.getNotificationCmsPushTime() - System.currentTimeMillis()) / (double) DAY;
    }

    @Test
    public void screenOnPostsTheScanPushWhichOpensTheMainScreen() {
        createService();
        cloud("switch_b", "true");
        // Started three days and one second ago, which the scan text reports as 3 days.
        config.setNotificationCMsPushServiceStartTime(System.currentTimeMillis() - 3 * DAY - 1000);
        // Due one second ago, so the next screen-on may post.
        config.setNotificationCmsPushTime(System.currentTimeMillis() - 1000);

        Notification n = screenOn();

        assertEquals("Your phone needs a scan", text(n, R.id.notification_title));
        assertEquals("3 days since your last security scan.", text(n, R.id.notification_content));
        assertEquals("Scan", text(n, R.id.notification_btn));
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("from_notification_scan", false));
        // After the scan push, the next one is due 7 days later, within 0.05 of a day.
        assertEquals(7, daysUntilPush(), 0.05);

        // Destroying the service removes its notification.
        service.destroy();
        assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1288));
        // Already destroyed, so tearDown must not destroy it again.
        service = null;
    }

    @Test
    public void holeIsPushedOnceThenTheCommonPushWithCloudText() {
        createService();
        cloud("switch_a", "1");
        cloud("switch_c", "1");
        cloud("title_c", "<b>Cloud</b> title");
        // A detected hole named Stagefright; with hole_detected_5 set, the tap intent is expected
        // to carry hole type 20 and the stagefright flag.
        app.getSharedPreferences("core_plugin", Context.MODE_PRIVATE).edit().putBoolean("sys_hole_detected", true)
                .putString("sys_hole_name", "Stagefright").putBoolean("hole_detected_5", true).commit();
        config.setNotificationCmsPushTime(System.currentTimeMillis() - 1000);

        Notification hole = screenOn();
        assertEquals("System hole found: Stagefright", text(hole, R.id.notification_title));
        Intent tap = shadowOf(hole.contentIntent).getSavedIntent();
        assertEquals(PluginStubActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(20, tap.getIntExtra("hole_type", 0));
        assertTrue(tap.getBooleanExtra("mms_stagefright_detected", false));

        // The hole push goes out only once, so making a push due again now gives the common push.
        config.setNotificationCmsPushTime(System.currentTimeMillis() - 1000);
        Notification common = screenOn();
        // The markup in the cloud title is removed, leaving its plain text.
        assertEquals("Cloud title", text(common, R.id.notification_title));
        assertEquals("Check your phone's security now.", text(common, R.id.notification_content));
        assertTrue(shadowOf(common.contentIntent).getSavedIntent().getBooleanExtra("from_notification_common", false));
    }

    @Test
    public void holePushDownloadsTheAppOverHttps() {
        createService();
        cloud("switch_a", "true");
        app.getSharedPreferences("core_plugin", Context.MODE_PRIVATE).edit().putBoolean("sys_hole_detected", true).commit();
        config.setNotificationCmsPushTime(System.currentTimeMillis() - 1000);
        Intent tap = shadowOf(screenOn().contentIntent).getSavedIntent();
        // Only the scheme of the download link is checked.
        assertTrue(tap.getStringExtra("gpurl").startsWith("https://"));
    }

    @Test
    public void firstPushTwoDaysAfterStartThenEveryCloudInterval() {
        createService();
        // Creating the service sets the first push two days ahead and records the start time as
        // now.
        assertEquals(2, daysUntilPush(), 0.05);
        assertEquals(System.currentTimeMillis(), config.getNotificationCMsPushServiceStartTime(), 60000);

        cloud("switch_c", "true");
        // With the switch on but the due time still ahead, screen-on posts nothing.
        assertNull("time not reached", screenOn());

        // The cloud interval, in days, sets how far the due time moves after a due screen-on: 3
        // gives 3 days.
        cloud("interval", "3");
        config.setNotificationCmsPushTime(System.currentTimeMillis() - 1000);
        screenOn();
        assertEquals(3, daysUntilPush(), 0.05);
    }

    @Test
    public void nothingIsPostedWithTheSwitchesOffOrTheSecurityAppInstalled() {
        createService();
        long due = System.currentTimeMillis() - 1000;
        // The push is due, so each null below comes from the switches or the installed app and not
        // from the time.
        config.setNotificationCmsPushTime(due);
        assertNull("switches off", screenOn());

        cloud("switch_a", "true");
        // Switch a alone posts only after a hole has been found.
        assertNull("switch a without a hole", screenOn());

        cloud("switch_b", "true");
        PackageInfo security = new PackageInfo();
        security.packageName = "com.alterel.security";
        // With the security app package installed, nothing is posted even with switch b on.
        shadowOf(app.getPackageManager()).installPackage(security);
        assertNull("security app installed", screenOn());
        // Nothing was posted, so the due time stays where it was.
        assertEquals(due, config.getNotificationCmsPushTime());
    }
}
