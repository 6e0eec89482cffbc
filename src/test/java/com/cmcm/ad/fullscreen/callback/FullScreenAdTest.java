/*
 * Tests the loading of full-screen and reward video ads across several ad networks whose answers
 * are set through system properties. networks() fixes the network list and each network's answer
 * before a manager or aggregation loader is built. Loading then runs on the main looper, which the
 * tests drive with await() and settle(). Each listener records what it hears as a string, so one
 * equality check on the list covers both the order of callbacks and the absence of extra ones.
 */
package com.cmcm.ad.fullscreen.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.cm.plugincluster.ad.reward.IRewardVideoAd;
import com.cm.plugincluster.ad.reward.IRewardVideoAdLoadListener;
import com.cm.plugincluster.ad.video.fullscreen.IFullScreenVideoAd;
import com.cm.plugincluster.ad.video.fullscreen.IFullScreenVideoAdInteractionListener;
import com.cm.plugincluster.ad.video.fullscreen.IFullScreenVideoAdLoadListener;
import com.cmcm.ad.fullscreen.loader.FullScreenLoadManager;
import com.cmcm.ad.reward.loader.RewardLoadManager;
import com.cmcm.ad.video.fullscreen.listener.AdLoaderCallback;
import com.ixvatra.security.AppHolder;
import com.yh.standin.video.VideoAdNetwork;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class FullScreenAdTest {
    /**
     * Records every load result as "ad <package>" or "error <code>", in arrival order; a callback
     * that arrives twice or late shows up as an extra entry.
     */
    private final List<String> heard = new ArrayList<>();
    /**
     * Shared by the full-screen tests; the reward test adds to the same list through its own
     * listener.
     */
    private final IFullScreenVideoAdLoadListener loadListener = new IFullScreenVideoAdLoadListener() {
        @Override
        public void onFullScreenVideoAdLoad(IFullScreenVideoAd ad) {
            heard.add("ad " + ad.getRptPkgName());
        }

        @Override
        public void onError(int code, String msg) {
            heard.add("error " + code);
        }
    };

    /** Networks in load order, each "name=answer" (ad, late, silent, none). */
    private static void networks(String... answers) {
        // Each answer is split on "=" into a network name and an answer word, so "b=ad" sets the
        // answer "ad" for network b. A string without "=" throws at kv[1].
        List<String> names = new ArrayList<>();
        for (String answer : answers) {
            String[] kv = answer.split("=");
            names.add(kv[0]);
            System.setProperty("standin." + kv[0] + "_video", kv[1]);
        }
        // The comma-joined names, e.g. "a,b,c", give the order in which the loaders are built and
        // tried.
        System.setProperty("standin.video_networks", String.join(",", names));
    }

    /**
     * Only the list property is cleared, so the next test sees no networks until it calls
     * networks() again.
     */
    @After
    public void clearNetworks() {
        System.clearProperty("standin.video_networks");
    }

    /**
     * Polls up to 500 times, idling the main looper and sleeping 10 ms each time, which gives
     * background loads about five seconds to post their results.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Waits until the listener heard an ad or an error. */
    private void awaitHeard() throws InterruptedException {
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return !heard.isEmpty();
            }
        });
    }

    /**
     * Waits 300 ms and then runs whatever reached the main looper, so a second callback that
     * arrives after the first one would show up in the list and break the exact-list checks.
     */
    private static void settle() throws InterruptedException {
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private FullScreenLoadManager manager() {
        // The handler runs on the main looper, the same one await() and settle() drive.
        return new FullScreenLoadManager(AppHolder.getContext(), "place1", new Handler(Looper.getMainLooper()));
    }

    @Test
    public void loadersAreTriedInOrderUntilTheFirstSuccess() throws Exception {
        // a answers with no ad, so b's ad must be reported and c must never be asked, or its ad
        // would appear as a second entry.
        networks("a=none", "b=ad", "c=ad");
        manager().loadAd(true, 2, loadListener);
        awaitHeard();
        settle();
        assertEquals(Arrays.asList("ad b"), heard);
    }

    @Test
    public void theErrorComesOnceAfterTheLastLoaderFailed() throws Exception {
        networks("a=none", "b=none");
        manager().loadAd(true, 2, loadListener);
        awaitHeard();
        settle();
        // Both networks fail, and the manager must report one error after the last of them, not
        // one per network.
        assertEquals(Arrays.asList("error 40000"), heard);
    }

    @Test
    public void aLoaderPastTheTimeoutCountsAsFailedAndItsLateAdIsDropped() throws Exception {
        networks("a=late", "b=ad");
        // The timeout argument is 1 here; a answers too late, so b is tried and its ad is
        // reported.
        manager().loadAd(true, 1, loadListener);
        awaitHeard();
        // Moves the main looper clock three seconds ahead so that anything a schedules for later
        // runs now; the list must still hold only b's ad.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("ad b"), heard);
    }

    @Test
    public void withoutWaitingEveryLoaderStartsAndTheFirstAdIsKept() throws Exception {
        networks("a=ad", "b=ad");
        // A null AdLoaderCallback is passed, so the loader must work without one.
        FullScreenAggregationLoader loader = new FullScreenAggregationLoader(AppHolder.getContext(), "place1", null);
        // With waiting off, both networks start loading at once. Two ads come back but only one
        // may reach the listener, and the loader still holds an ad.
        loader.loadAd(false, 2, loadListener);
        awaitHeard();
        settle();
        assertEquals(1, heard.size());
        assertTrue(loader.isAdReady());
    }

    @Test
    public void showReportsTheFirstClickOnlyAndCloseErrorSkipLoadTheNext() throws Exception {
        networks("a=ad");
        List<String> callback = new ArrayList<>();
        List<String> outer = new ArrayList<>();
        FullScreenAggregationLoader loader = new FullScreenAggregationLoader(AppHolder.getContext(), "place1",
                new AdLoaderCallback() {
                    @Override public void notifyShow() { callback.add("show"); }
                    @Override public void notifyClick() { callback.add("click"); }
                });
        loader.loadAd(true, 2, loadListener);
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return loader.isAdReady();
            }
        });
        IFullScreenVideoAdInteractionListener outerListener = new IFullScreenVideoAdInteractionListener() {
            @Override public void onAdShow() { outer.add("show"); }
            @Override public void onAdVideoBarClick() { outer.add("click"); }
            @Override public void onAdClose() { outer.add("close"); }
            @Override public void onVideoComplete() { outer.add("complete"); }
            @Override public void onAdError(int code, String msg) { outer.add("error " + code); }
            @Override public void onSkippedVideo() { outer.add("skip"); }
        };
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Three rounds end the shown ad by close, by error and by skip. Each ending must clear the
        // ready state and start a new load, which the next round's await waits for.
        for (int round = 0; round < 3; round++) {
            await(new BooleanSupplier() {
                @Override
                public boolean getAsBoolean() {
                    return loader.isAdReady();
                }
            });
            // The loaded network ad exposes the interaction listener the loader registered on it,
            // so the test fires events as the network would.
            VideoAdNetwork.Ad ad = (VideoAdNetwork.Ad) loader.ad;
            assertTrue(loader.showAd(activity, outerListener));
            IFullScreenVideoAdInteractionListener events = ad.getListener();
            // Two clicks per round: the outer listener and the callback get both, while the log
            // must keep only the first.
            events.onAdVideoBarClick();
            events.onAdVideoBarClick();
            if (round == 0) {
                events.onAdClose();
            } else if (round == 1) {
                events.onAdError(7, "broken");
            } else {
                events.onSkippedVideo();
            }
            // Checked right after the ending event, before the looper runs, so the ad must already
            // be marked as used.
            assertFalse(loader.isAdReady());
        }
        // Waits for the load that the skip in the last round started.
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return loader.isAdReady();
            }
        });
        assertEquals(Arrays.asList("show", "click", "click", "close", "show", "click", "click", "error 7",
                "show", "click", "click", "skip"), outer);
        // The callback gets shows and clicks only, never close, error or skip.
        assertEquals(Arrays.asList("show", "click", "click", "show", "click", "click", "show", "click", "click"), callback);
        List<String> rows = new ArrayList<>();
        // Each log row loses its constant place id, package and resource type parts, leaving only
        // the action and code that differ between events.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("cm_video_ad")) {
            rows.add(item.msg.replace("placeid=place1&", "").replace("&pkg=a&restype=1", ""));
        }
        // Per round the log expects one row at the show, one for the first click only and one at
        // the ending, with the error's code 7 carried in the code field.
        assertEquals(Arrays.asList("action=2&code=0", "action=3&code=0", "action=5&code=0", "action=2&code=0",
                "action=3&code=0", "action=6&code=7", "action=2&code=0", "action=3&code=0", "action=4&code=0"), rows);
    }

    @Test
    public void rewardVideoAdsLoadTheSameWay() throws Exception {
        networks("a=none", "b=ad");
        RewardLoadManager manager = new RewardLoadManager(AppHolder.getContext(), "place2", new Handler(Looper.getMainLooper()));
        // One loader per listed network, so two here.
        assertEquals(2, manager.getLoaders().size());
        manager.loadAd(true, 2, new IRewardVideoAdLoadListener() {
            @Override
            public void onRewardVideoAdLoad(IRewardVideoAd ad) {
                heard.add("reward " + ad.getPlaceId());
            }

            @Override
            public void onError(int code, String msg) {
                heard.add("error " + code);
            }
        });
        awaitHeard();
        // Cancelling right after the first result, then settling, checks that no further result
        // reaches the listener.
        manager.cancel();
        settle();
        assertEquals(Arrays.asList("reward place2"), heard);
    }
}
