/*
 * Drives the ad SDK from AdDelegate against a local picks server that serves eight identical ads
 * for two positions, read from a temporary JSON file written once before all tests. The SDK
 * answers through listeners that append to the shared heard list, and loads finish on background
 * threads that post back to the main looper, so tests poll with await while idling it. Pools are
 * emptied before each test. cmdCommon(1) reads a pool's size and cmdCommon(2) empties it. Cloud
 * switches are written to the cloud_config preferences that the SDK reads.
 */
package com.cmcm.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.alterel.ad.posconfig.PosConfigProvider;
import com.alterel.hpsharelib.ad.AdsPosidConst;
import com.cm.plugincluster.ad.AdDelegate;
import com.cm.plugincluster.ad.IAd;
import com.cm.plugincluster.ad.IAdSdk;
import com.cm.plugincluster.ad.data.IAdBgPreloadListener;
import com.cm.plugincluster.ad.data.IAdFetchListener;
import com.cm.plugincluster.ad.data.IAdPreloadListener;
import com.cm.plugincluster.libplugin.mm.IMMAdListener;
import com.cmcm.ad.data.error.AdError;
import com.ixvatra.security.AppHolder;
import com.sun.net.httpserver.HttpServer;
import com.yh.standin.PicksServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {
    /** PosConfigProvider gives this position the range 3..6; the server holds 8 ads for it. */
    private static final String POS = "3954132";
    private static HttpServer server;
    private final IAdSdk sdk = AdDelegate.getAdSdk();
    private final List<Object> heard = new ArrayList<>();
    /**
     * A success appends the ad and a failure appends its integer error code, so heard shows the
     * order and kind of every answer.
     */
    private final IAdFetchListener fetchListener = new IAdFetchListener() {
        @Override
        public void onAdFetchSuccess(IAd ad) {
            heard.add(ad);
        }

        @Override
        public void onAdFetchFail(AdError error) {
            heard.add(error.getErrorCode());
        }
    };
    private final IAdPreloadListener preloadListener = new IAdPreloadListener() {
        @Override
        public void onAdPreloadSuccess() {
            heard.add("preloaded");
        }

        @Override
        public void onAdPreloadFail(AdError error) {
            heard.add(error.getErrorCode());
        }
    };

    @BeforeClass
    public static void startPicksServer() throws Exception {
        JSONArray ads = new JSONArray();
        for (int i = 0; i < 8; i++) {
            // Every ad has a {city} placeholder in its title, is_lbs 1 and mt 8, which the region
            // test relies on.
            ads.put(new JSONObject().put("title", "Ad " + i + " in {city}").put("desc", "Best app").put("is_lbs", 1)
                    .put("show_type", 70002).put("ext_pics", new JSONArray().put("p1.png").put("p2.png"))
                    .put("pic_url", "icon.png").put("button_txt", "Get").put("pkg", "com.example.app" + i)
                    .put("pkg_url", "http://127.0.0.1/app.apk").put("mt", 8));
        }
        File file = File.createTempFile("picks", ".json");
        // POS and 3954133 get the same list; 3954999 has no entry, and the no-fill test relies on
        // that.
        Files.write(file.toPath(), new JSONObject().put(POS, ads).put("3954133", ads).toString().getBytes("UTF-8"));
        server = PicksServer.start(file);
    }

    @AfterClass
    public static void stopPicksServer() {
        server.stop(0);
    }

    @Before
    public void clearPools() {
        // The SDK is a shared singleton, so every position's pool is emptied here to keep ads from
        // leaking between tests.
        sdk.clearAllLocalAdCache("test");
    }

    /** The loads answer from a background thread through the main looper. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Tries up to 500 rounds of 10 ms, about five seconds, idling the main looper before each
        // sleep, and fails the test if the condition never holds.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private int count(String posId) {
        // Command 1 returns the position's pool size as an Integer.
        return (Integer) sdk.cmdCommon(1, posId);
    }

    private static void cloud(String key, String value) {
        AppHolder.getContext().getSharedPreferences("cloud_config", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    @Test
    public void aFetchBeforeInternalInitIsRetriedOnceAfter1600ms() throws Exception {
        // Marking the SDK as not initialised makes fetchAd return null and schedule a single
        // retry.
        AdSdkImpl.getInstance().internalInitialized = false;
        assertNull(sdk.fetchAd(POS, fetchListener, false));
        // At 1500 ms the retry has not fired yet; initialising now and then passing the 1600 ms
        // mark lets it run and load an ad.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        AdSdkImpl.getInstance().initInternal("0");
        assertTrue(heard.isEmpty());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return !heard.isEmpty();
            }
        });
        assertTrue(heard.get(0) instanceof IAd);
    }

    @Test
    public void preloadFillsThePoolToItsMaxAndFetchesRefillBelowItsMin() throws Exception {
        sdk.startPreload(POS, preloadListener);
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return heard.contains("preloaded");
            }
        });
        // Preloading fills the pool up to its maximum of 6.
        assertEquals(6, count(POS));
        // Taking one ad and then three leaves 2, under the minimum of 3, and that starts a refill
        // back to 6.
        assertNotNull(sdk.fetchAd(POS, null, false, new Bundle()));
        List<IAd> ads = sdk.fetchAdList(POS, 3, null, false);
        assertEquals(3, ads.size());
        assertEquals(2, count(POS));
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return count(POS) == 6;
            }
        });
        // Pushing back the three unused ads adds them on top of a full pool, 6 + 3 = 9, so
        // push-back is not capped at the maximum.
        sdk.pushBackUnUsedAds(POS, ads);
        assertEquals(9, count(POS));
        sdk.cmdCommon(2, POS);
        assertEquals(0, count(POS));
    }

    @Test
    public void anEmptyPoolAnswersTheListenerLaterWithAnAdOrWhyNot() throws Exception {
        assertNull(sdk.fetchAd(POS, fetchListener, false));
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return !heard.isEmpty();
            }
        });
        assertTrue(heard.get(0) instanceof IAd);
        // 3954999 has no ads on the server, so the list request returns null and later reports
        // NO_FILL to the listener.
        assertNull(sdk.fetchAdList("3954999", 2, fetchListener, false));
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return heard.size() == 2;
            }
        });
        assertEquals(AdError.NO_FILL, heard.get(1));
    }

    @Test
    public void withAdsOffEveryRequestFailsWithError9() {
        // With the ad switch off, every call fails at once with code 9, so no await is needed
        // before the check.
        cloud("ad_switch/enable", "false");
        assertNull(sdk.fetchAd(POS, fetchListener, false));
        assertNull(sdk.fetchAdList(POS, 2, fetchListener, false));
        sdk.startPreload(POS, preloadListener);
        assertEquals(Arrays.asList(9, 9, 9), heard);
    }

    @Test
    public void backgroundPreloadRefillsOnItsPeriodUntilUnregistered() throws Exception {
        // The test advances the looper by 60000 ms between refills, matching the third argument,
        // and idles once at time zero for the first.
        sdk.registBgPreload(POS, 0, 60000, new IAdBgPreloadListener() {
            @Override
            public void onBgPreloaded(String posId, int count) {
                // The listener gets the number of ads loaded, which is 6 for a full fill from
                // empty.
                heard.add(count);
            }
        });
        ShadowLooper.idleMainLooper(0, TimeUnit.MILLISECONDS);
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return heard.contains(6);
            }
        });
        // After the pool is emptied and one period passes, a second callback must come and the
        // pool must be full again.
        sdk.cmdCommon(2, POS);
        ShadowLooper.idleMainLooper(60000, TimeUnit.MILLISECONDS);
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return heard.size() == 2 && count(POS) == 6;
            }
        });
        // Once unregistered, another period passes and the pool stays at 0.
        sdk.unRegistBgPreload(POS);
        sdk.cmdCommon(2, POS);
        ShadowLooper.idleMainLooper(60000, TimeUnit.MILLISECONDS);
        // The sleep and the extra idle give any stray background load time to land before the
        // count is read.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, count(POS));
    }

    @Test
    public void posConfigGivesRangesFunctionIdsAndSupportThatThePoolUses() throws Exception {
        PosConfigProvider provider = new PosConfigProvider();
        JSONObject cfg = new JSONObject(provider.getDefaultCfg(POS));
        assertEquals(3, cfg.getInt("min"));
        assertEquals(6, cfg.getInt("max"));
        // An empty position id gets an empty config string.
        assertEquals("", provider.getDefaultCfg(""));
        assertEquals("700013", provider.getFuncIdByPosId("3314185"));
        assertEquals(Boolean.TRUE, provider.cmdCommon("cmd_is_support_tt", "3954107"));
        assertNull(provider.cmdCommon("other", "3954107"));
        assertTrue(AdsPosidConst.CmClean.isResultInterstitial("3954101"));
        // A config set through setAdCfg replaces the default range, so the preload stops at the
        // maximum of 2.
        sdk.setAdCfg("3954133", "{\"min\":1,\"max\":2}");
        sdk.startPreload("3954133", preloadListener);
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return heard.contains("preloaded");
            }
        });
        assertEquals(2, count("3954133"));
    }

    @Test
    public void aPicksAdFillsItsRegionAndExpiresAfterTheCachedMinutes() throws Exception {
        // The stored city has a trailing character that the title substitution drops.
        AppHolder.getContext().getSharedPreferences("lbs", Context.MODE_PRIVATE).edit()
                .putString("city", "深圳市").putInt("region_state", 0).commit();
        sdk.startPreload(POS, preloadListener);
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return heard.contains("preloaded");
            }
        });
        IAd ad = sdk.fetchAd(POS, null, false);
        assertEquals("Ad 0 in 深圳", ad.getAdTitle());
        assertEquals(Arrays.asList("p1.png", "p2.png"), ad.getAdExtPics());
        // Show type 70002 from the server is exposed as show type 1.
        assertEquals(1, ad.getShowType());
        assertEquals("Get", ad.getAdButtonText());
        assertEquals("com.example.app0", ad.getPkg());
        assertFalse(ad.isExpired());
        // With region state 1 and the cloud lbs switch on, the title uses the cloud city instead
        // of the stored one, and it is filled in again on each call.
        AppHolder.getContext().getSharedPreferences("lbs", Context.MODE_PRIVATE).edit().putInt("region_state", 1).commit();
        cloud("cm_cn_lbs_ad_ctr/show", "true");
        cloud("cm_cn_lbs_ad_ctr/city", "广州");
        assertEquals("Ad 0 in 广州", ad.getAdTitle());
        // A cache time of 0 makes the ad expire as soon as any time has passed, hence the short
        // sleep; an expired ad in the pool is not handed out.
        cloud("baidu_cache_time_section/picks_cache_time_key", "0");
        Thread.sleep(5);
        assertTrue(ad.isExpired());
        assertNull(sdk.fetchAd(POS, null, false));
    }

    @Test
    public void theShowReportIsSentOnceWhenTheViewIsReallyOnScreen() throws Exception {
        sdk.startPreload(POS, preloadListener);
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return heard.contains("preloaded");
            }
        });
        IAd ad = sdk.fetchAd(POS, null, false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        // A view that is not attached gives no show report, even after a second.
        ad.onAdShow(view);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertTrue(ShadowLog.getLogsForTag("cm_ad_show").isEmpty());
        activity.setContentView(view, new FrameLayout.LayoutParams(200, 100));
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        // Once the view is attached and laid out at 200 by 100, a second onAdShow leaves exactly
        // one report in the log.
        ad.onAdShow(view);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(1, ShadowLog.getLogsForTag("cm_ad_show").size());
        assertTrue(ShadowLog.getLogsForTag("cm_ad_show").get(0).msg.startsWith("posid=" + POS + "&title=Ad 0"));
    }

    @Test
    public void viewAndActiveReportsReachTheInfocReporter() {
        // Only the first view report, type 3, is checked; reportAdActive runs once but
        // cm_ad_active holds two entries, so one of the view reports also logs under that tag.
        sdk.reportAdView(POS, 2, 3, null);
        sdk.reportAdView(POS, 2, 1, null);
        sdk.reportAdActive(POS);
        assertEquals("posid=" + POS + "&from=0&action=2&type=3&source=0", ShadowLog.getLogsForTag("cm_ad_view").get(0).msg);
        assertEquals(2, ShadowLog.getLogsForTag("cm_ad_active").size());
    }

    @Test
    public void mmPositionsGetAnMmAdAndAWorkerWhoseEventsAreReported() {
        // The mm.posids property maps the position to a placement name, and it is cleared in
        // finally so other tests see no mm positions.
        System.setProperty("mm.posids", "3954199=mi7");
        try {
            // Such a position returns an ad with source type 5 without any preload.
            assertEquals(5, sdk.fetchAd("3954199", null, false).getAdSourceType());
            List<String> events = new ArrayList<>();
            FrameLayout container = new FrameLayout(AppHolder.getContext());
            sdk.getAdWorker(container, new IMMAdListener() {
                @Override public void onAdPresent() { events.add("present"); }
                @Override public void onAdClick() { events.add("click"); }
                @Override public void onAdDismissed() { events.add("dismissed"); }
                @Override public void onAdFailed(int code, String msg) { events.add("failed"); }
            }, 0).loadAndShow("mi7");
            // The worker puts its view as the container's first child; a click on it gives present
            // and then click, and the click is the second cm_ad_event entry.
            container.getChildAt(0).performClick();
            assertEquals(Arrays.asList("present", "click"), events);
            assertEquals("posid=mm&event=click&extra=&code=0", ShadowLog.getLogsForTag("cm_ad_event").get(1).msg);
        } finally {
            System.clearProperty("mm.posids");
        }
    }
}
