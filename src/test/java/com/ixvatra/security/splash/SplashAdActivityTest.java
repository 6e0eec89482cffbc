/*
 * Robolectric tests of the privacy page that SplashAdActivity shows on a first start. They cover
 * agreeing by button or by a left swipe, opening the two local pages, and leaving with back.
 * Before each test both agreement stores are set to not agreed, so the page appears. The started
 * helper turns the next started intent into a class name, or null when nothing started.
 */
package com.ixvatra.security.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alterel.configmanager.ConfigProvider;
import com.alterel.hpsharelib.configmanager.UIConfigManager;
import com.alterel.hpsharelib.launcher.LocalWebActivity;
import com.cm.plugincluster.core.proxy.SecurityMainActivityProxy;
import com.yh.android.security.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The first start: the privacy page of SplashDefLayout inside the launcher. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void notAgreed() {
        // the stores are singletons kept from earlier tests; ConfigProvider's is made anew for this one
        ReflectionHelpers.setStaticField(ConfigProvider.class, "instance", null);
        // Both stores are cleared, because the activity checks SplashDefLayout's agreement and
        // ConfigProvider's privacy-page flag.
        UIConfigManager.getInstance(app).setUserAllowEULA(false);
        ConfigProvider.getInstance(app).setUserAllowEula(false);
    }

    static SplashAdActivity start() {
        return Robolectric.buildActivity(SplashAdActivity.class).setup().get();
    }

    /**
     * Drains only the main looper, advancing its clock by ms.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static String started(SplashAdActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    static String main() {
        return SecurityMainActivityProxy.getActivityCls().getName();
    }

    @Test
    public void agreeRecordsTheAgreementOpensMainAndTheNextStartSkipsThePage() {
        SplashAdActivity first = start();
        assertNotNull(first.findViewById(R.id.relative_start_page));
        first.findViewById(R.id.button_start_page_privacy_experience).performClick();

        // Agreeing starts the main activity, finishes the splash, stores agree_version "1.0" in
        // config_provider and writes the second privacy-policy stat.
        assertEquals(main(), started(first));
        assertTrue(first.isFinishing());
        assertTrue(SplashDefLayout.isEulaAgreed());
        assertFalse(ConfigProvider.getInstance(app).needShowPrivacyPage());
        assertEquals("1.0", app.getSharedPreferences("config_provider", Context.MODE_PRIVATE).getString("agree_version", null));
        assertEquals("operation=2&item=1", ShadowLog.getLogsForTag("cm_privacy_policy").get(1).msg);
        assertFalse(ShadowLog.getLogsForTag("cm_xiaofuction").isEmpty());

        SplashAdActivity second = start();
        // Once agreed, the privacy layout is not inflated, and after one second the main activity
        // follows.
        assertNull(second.findViewById(R.id.relative_start_page));
        // the ad path: the stand-ins have no ad, so main follows
        idle(1000);
        assertEquals(main(), started(second));
    }

    @Test
    public void swipeLeftAgrees() {
        SplashAdActivity activity = start();
        View root = activity.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        // The finger goes down at 80% of the width and moves 100 then 200 pixels left within 40
        // ms.
        float x = root.getWidth() * 0.8f;
        float y = root.getHeight() * 0.2f;
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x - 100, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x - 200, y, 0));

        assertEquals(main(), started(activity));
        assertTrue(SplashDefLayout.isEulaAgreed());
    }

    @Test
    public void linksOpenTheLocalPagesFiveAndSix() {
        SplashAdActivity activity = start();
        activity.findViewById(R.id.text_start_page_privacy_user_agreement).performClick();
        Intent agreement = shadowOf(activity).getNextStartedActivity();
        activity.findViewById(R.id.text_start_page_privacy_privacy_policy).performClick();
        Intent policy = shadowOf(activity).getNextStartedActivity();

        // Each link opens LocalWebActivity with its own page number, 5 and 6, and leaves the
        // splash running and not agreed.
        assertEquals(LocalWebActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(5, agreement.getIntExtra("page", 0));
        assertEquals(6, policy.getIntExtra("page", 0));
        assertFalse(activity.isFinishing());
        assertFalse(SplashDefLayout.isEulaAgreed());
    }

    @Test
    public void backClosesWithoutAgreeing() {
        SplashAdActivity activity = start();
        // Back finishes without starting anything, so the privacy page is still due on the next
        // start.
        activity.findViewById(R.id.button_start_page_back).performClick();

        assertTrue(activity.isFinishing());
        assertNull(started(activity));
        assertFalse(SplashDefLayout.isEulaAgreed());
        assertTrue(ConfigProvider.getInstance(app).needShowPrivacyPage());
    }
}
