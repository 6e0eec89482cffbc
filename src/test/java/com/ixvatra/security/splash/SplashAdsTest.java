package com.ixvatra.security.splash;

import static com.ixvatra.security.splash.SplashAdActivityTest.idle;
import static com.ixvatra.security.splash.SplashAdActivityTest.main;
import static com.ixvatra.security.splash.SplashAdActivityTest.start;
import static com.ixvatra.security.splash.SplashAdActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.alterel.hpsharelib.configmanager.UIConfigManager;
import com.ixvatra.security.splash.stat.SplashStatReporter;
import com.yh.android.security.R;
import com.yh.standin.AdLandingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Later starts: the splash ads of GDT, TT and Baidu (stand-ins), their end, the timeout. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdsTest {
    /**
     * Runs before every test, so each one starts with the EULA marked as accepted in
     * UIConfigManager.
     */
    @Before
    public void agreed() {
        UIConfigManager.getInstance(RuntimeEnvironment.getApplication()).setUserAllowEULA(true);
    }

    /**
     * Runs after every test; standin.baidu is never set in this class, so only these two need
     * clearing.
     */
    @After
    public void noAds() {
        System.clearProperty("standin.gdt");
        System.clearProperty("standin.tt");
    }

    /** Each stats row as "action/reason/source". */
    private static List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(SplashStatReporter.TABLE)) {
            // Each message is split on '&' and the first seven characters of each of its first
            // three fields are dropped. A message whose fields are each a seven-character prefix
            // followed by 4, 0 and 4 gives "4/0/4". A message with fewer than three fields, or
            // with one shorter than seven characters, throws here.
            String[] fields = item.msg.split("&");
            rows.add(fields[0].substring(7) + "/" + fields[1].substring(7) + "/" + fields[2].substring(7));
        }
        return rows;
    }

    /**
     * The cast relies on splash_ad_container being a ViewGroup; tests read its child count to see
     * whether an ad view was put in it.
     */
    private static ViewGroup container(SplashAdActivity activity) {
        return (ViewGroup) activity.findViewById(R.id.splash_ad_container);
    }

    @Test
    public void gdtAdEndsInMainOnSkipOrAtTheEndOfItsCountdown() {
        System.setProperty("standin.gdt", "ad");
        SplashAdActivity skipped = start();
        // After 300 ms the ad is up and its skip button is shown; a click goes straight to the
        // main activity with no further idling.
        idle(300);
        View skip = skipped.findViewById(R.id.splash_skip);
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();
        assertEquals(main(), started(skipped));

        SplashAdActivity watched = start();
        // No activity is started by 5000 ms but main is by 5300 ms, so the ad's own end falls
        // between the two.
        idle(5000);
        assertNull(started(watched));
        idle(300);
        assertEquals(main(), started(watched));
        // Both runs log into the same ShadowLog, so only the presence of these rows is checked,
        // not their order or the other rows.
        assertTrue(rows().contains("4/0/4"));
        assertTrue(rows().contains("7/0/4"));
    }

    @Test
    public void gdtAdClickOpensTheLandingPageThenMainOnReturn() {
        System.setProperty("standin.gdt", "ad");
        // Built through a controller rather than start() so the test itself can move the activity
        // through pause, stop, restart and resume.
        ActivityController<SplashAdActivity> controller = Robolectric.buildActivity(SplashAdActivity.class).setup();
        SplashAdActivity activity = controller.get();
        idle(300);
        // The ad view is the container's first child; clicking it starts the landing activity
        // instead of main.
        container(activity).getChildAt(0).performClick();
        assertEquals(AdLandingActivity.class.getName(), started(activity));

        // Stopping the activity, as leaving for the landing page does, lets the click row be
        // logged while the activity is kept rather than finished.
        controller.pause().stop();
        idle(300);
        assertTrue(rows().contains("5/0/4"));
        assertFalse(activity.isFinishing());
        // Coming back to the front is what starts main, within 10 ms of the resume.
        controller.restart().resume();
        idle(10);
        assertEquals(main(), started(activity));
    }

    @Test
    public void gdtFailsAndTtShowsItsParkedAdAtTheTimeout() {
        // Only TT is set to give an ad; GDT, left unset, fails.
        System.setProperty("standin.tt", "ad");
        SplashAdActivity activity = start();
        idle(300);
        // At 300 ms TT's ad has loaded but is held back: the container is still empty, and the log
        // holds exactly these two rows in this order.
        assertEquals(0, container(activity).getChildCount());
        assertEquals(List.of("3/0/2", "8/3/4"), rows());

        // Once AD_LOAD_TIMEOUT_MS more has passed, the held ad is put in the container and its
        // show row is logged, yet main waits for the ad's own end some 5000 ms later.
        idle(SplashAdActivity.AD_LOAD_TIMEOUT_MS);
        assertEquals(1, container(activity).getChildCount());
        assertTrue(rows().contains("4/0/2"));
        assertNull(started(activity));
        idle(5000);
        assertTrue(rows().contains("6/0/2"));
        assertEquals(main(), started(activity));
    }

    @Test
    public void whenTtAndGdtFailBaiduIsTriedThenMain() {
        SplashAdActivity activity = start();
        idle(300);
        assertEquals(List.of("8/3/2", "8/3/4", "8/3/3"), rows());
        assertEquals(main(), started(activity));
    }

    @Test
    public void ttFailingAfterGdtGoesToMainWithoutBaidu() {
        // GDT fails at once; TT never loads, and its stub only calls onTimeout after the timeout
        // the activity passes to loadSplashAd.
        System.setProperty("standin.tt", "silent");
        SplashAdActivity activity = start();
        // Nothing is started by 1400 ms and main is started by 1600 ms, so that TT timeout falls
        // in between; the exact list shows no Baidu row after it.
        idle(1400);
        assertNull(started(activity));
        idle(200);
        assertEquals(List.of("8/3/4", "8/4/2"), rows());
        assertEquals(main(), started(activity));
    }

    @Test
    public void noAnswerWithinTheTimeoutGoesToMain() {
        System.setProperty("standin.gdt", "silent");
        System.setProperty("standin.tt", "silent");
        SplashAdActivity activity = start();
        // At 100 ms short of AD_LOAD_TIMEOUT_MS nothing is started; main is started once the full
        // timeout has passed.
        idle(SplashAdActivity.AD_LOAD_TIMEOUT_MS - 100);
        assertNull(started(activity));
        idle(100);
        assertEquals(main(), started(activity));
        assertTrue(rows().contains("8/6/4"));
    }
}
