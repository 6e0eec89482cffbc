/*
 * Tests the rules behind the main screen without launching it. They cover which header and cards a
 * product id gives, where ad cards are placed, how card subtitles follow stored times and sizes,
 * and the once-a-day gates for the virus library download and the tip. Built cards arrive through
 * the callback into loaded, which is replaced on every onItemsLoaded, so each check sees only the
 * latest build. HeaderViewFactory and ResultItemBuilder are reloaded through a fresh class loader
 * per product so that each copy reads the product id anew.
 */
package com.ixvatra.security.newmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;

import com.ixvatra.security.main.tips.TipsManager;
import com.ixvatra.security.main.tips.callback.TipsCallback;
import com.ixvatra.security.newmain.resultpage.ResultItem;
import com.ixvatra.security.newmain.resultpage.ResultItemBuilder;
import com.ixvatra.security.newmain.resultpage.callback.ResultPageCallback;
import com.ixvatra.security.newmain.resultpage.items.AdItem;
import com.ixvatra.security.newmain.resultpage.items.BoostItem;
import com.ixvatra.security.newmain.resultpage.items.CoolItem;
import com.ixvatra.security.newmain.resultpage.items.GarbageItem;
import com.ixvatra.security.newmain.resultpage.items.NotificationItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewMainRulesTest {
    private static final String FACTORY = "com.ixvatra.security.newmain.headerview.HeaderViewFactory";
    private static final String BUILDER = "com.ixvatra.security.newmain.resultpage.ResultItemBuilder";
    /**
     * One day is 86,400,000 ms. Tests subtract it, plus 1000 ms, to get just past the daily gate.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private Application app;
    private final List<ResultItem> loaded = new ArrayList<>();
    /**
     * onItemsLoaded clears before adding, so building twice leaves only the second list.
     * onItemChanged is not needed by these checks.
     */
    private final ResultPageCallback callback = new ResultPageCallback() {
        @Override
        public void onItemsLoaded(List<ResultItem> items) {
            loaded.clear();
            loaded.addAll(items);
        }

        @Override
        public void onItemChanged() {
        }
    };

    @Before
    public void setUp() throws Exception {
        TestEnv.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /** HeaderViewFactory reads the product id once: each product gets the classes loaded anew. */
    private ClassLoader productLoader(int productId) {
        // The product id is written into the package's meta-data before the classes are defined,
        // so the fresh copies read the new value.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putInt("product_id", productId);
        final ClassLoader parent = getClass().getClassLoader();
        return new ClassLoader(parent) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // Every other class comes from the parent, so ResultItem, ResultPageCallback and
                // AdItem are the same types in every loader. Without this the callback argument
                // would not match the builder's constructor and the instanceof check in ids would
                // fail.
                if (!name.equals(FACTORY) && !name.equals(BUILDER)) {
                    return super.loadClass(name, resolve);
                }
                // A second request for the same name in this loader returns the class already
                // defined, because defining it twice would throw LinkageError.
                Class<?> loadedClass = findLoadedClass(name);
                if (loadedClass != null) {
                    return loadedClass;
                }
                try (InputStream in = parent.getResourceAsStream(name.replace('.', '/') + ".class")) {
                    byte[] bytes = in.readAllBytes();
                    return defineClass(name, bytes, 0, bytes.length);
                } catch (java.io.IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
            }
        };
    }

    private static List<Integer> ids(List<ResultItem> items) {
        List<Integer> ids = new ArrayList<>();
        for (ResultItem item : items) {
            // Ad cards count as 0 whatever their itemId, so lists compare by slot.
            ids.add(item instanceof AdItem ? 0 : item.itemId);
        }
        return ids;
    }

    @Test
    public void productIdChoosesHeaderStateAndCards() throws Exception {
        TestEnv.cloud("cm_home_bigcard_ad/switch", "false");
        // Three different times, 5, 7 and 9, show which key each product reads. 116 reads the
        // security scan time, 115 the junk clean time, 114 the cooling time, and product 0 reads
        // none and gets 0.
        TestEnv.config("result_page_security_and_privacy", 5);
        TestEnv.config("junk_std_last_clean_time", 7);
        TestEnv.config("cooling_time_for_new_main_header", 9);
        // With the cooling flag set, isCoolingActive is still expected to be false for product 0,
        // which has no header. The expectation in each row is whether a header exists.
        TestEnv.prefs("service_config").edit().putBoolean("cooling_flag_for_new_main_header", true).commit();
        // Each row holds the product id, the header's simple class name, the cooling time and the
        // card ids. 115 drops 105 and 116 shows 112 where the others show 109.
        Object[][] products = {
            {116, "SecurityNewMainHeaderView", 5L, List.of(105, 106, 108, 112, 102, 110, 111)},
            {115, "CleanNewMainHeaderView", 7L, List.of(106, 112, 108, 109, 102, 110, 111)},
            {114, "CoolNewMainHeaderView", 9L, List.of(105, 106, 108, 109, 102, 110, 111)},
            {0, null, 0L, List.of(105, 106, 108, 109, 102, 110, 111)}};
        for (Object[] product : products) {
            ClassLoader loader = productLoader((Integer) product[0]);
            Class<?> factory = loader.loadClass(FACTORY);
            // Called through reflection because the factory from this loader is not the
            // compile-time class.
            Object header = factory.getMethod("createView", android.content.Context.class).invoke(null, app);
            assertEquals(product[1], header == null ? null : header.getClass().getSimpleName());
            assertEquals(product[2], factory.getMethod("getCoolingTime").invoke(null));
            assertEquals(product[1] != null, factory.getMethod("isCoolingActive").invoke(null));
            // The constructor delivers its cards through the callback before it returns, since
            // loaded is checked right after it.
            loader.loadClass(BUILDER).getConstructor(android.content.Context.class, ResultPageCallback.class,
                    List.class, boolean.class, ResultItem.ResultItemListener.class)
                    .newInstance(app, callback, null, true, null);
            assertEquals(product[3], ids(loaded));
        }
    }

    @Test
    public void adCardsGoToTheCloudSlotsThatFit() {
        new ResultItemBuilder(app, callback, null, true, null);
        // Without a cloud position the ad switch is on and two ads land in the third and seventh
        // slots of nine.
        assertEquals(List.of(105, 106, 0, 108, 112, 102, 0, 110, 111), ids(loaded));
        // Positions are pipe-separated. "x" is not a number and 99 is past the list, so only 1 is
        // used and it puts the single ad first.
        TestEnv.cloud("cm_home_bigcard_ad/card_position", "1|x|99");
        new ResultItemBuilder(app, callback, null, true, null);
        assertEquals(List.of(0, 105, 106, 108, 112, 102, 110, 111), ids(loaded));
        // A switch value of "0" turns ads off, which leaves the seven plain cards.
        TestEnv.cloud("cm_home_bigcard_ad/switch", "0");
        new ResultItemBuilder(app, callback, null, true, null);
        assertEquals(7, loaded.size());
    }

    @Test
    public void cardSubtitlesFollowTheirThresholds() {
        long now = System.currentTimeMillis();
        GarbageItem junk = new GarbageItem(app, 105, null);
        // With no stored clean time, the junk subtitle is "Junk has never been cleaned" and
        // highlighted.
        assertSubtitle(junk, "Junk has never been cleaned", true);
        TestEnv.config("junk_std_last_clean_time", now - DAY);
        assertSubtitle(junk, "Junk was cleaned lately", false);
        // A clean time of 4 days ago moves past the 3-day text. The size time is set to the same
        // age before a size is stored.
        TestEnv.config("junk_size_for_new_main_header_time", now - 4 * DAY);
        TestEnv.config("junk_std_last_clean_time", now - 4 * DAY);
        assertSubtitle(junk, "Junk not cleaned for over 3 days", true);
        // 11 << 20 is 11,534,336 bytes, shown as 11.00MB and not highlighted. 300 MB is
        // highlighted, so the threshold lies between the two.
        TestEnv.config("junk_size_for_new_main_header", 11L << 20);
        assertSubtitle(junk, "11.00MB of junk found", false);
        TestEnv.config("junk_size_for_new_main_header", 300L << 20);
        assertSubtitle(junk, "300.00MB of junk found", true);

        CoolItem cool = new CoolItem(app, 112, null);
        assertSubtitle(cool, "Check the CPU temperature", true);
        // The battery temperature extra is in tenths of a degree, so 405 is 40.5 °C, which counts
        // as hot.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 405));
        assertSubtitle(cool, "The CPU is hot", true);
        // A cooling time of now wins over the hot reading and clears the highlight.
        TestEnv.config("cooling_time_for_new_main_header", now);
        assertSubtitle(cool, "The CPU was cooled just now", false);

        BoostItem boost = new BoostItem(app, 106, null);
        assertSubtitle(boost, " of memory can be freed", false);
        TestEnv.config("boost_last_clean_time", now);
        // A threshold of 0 makes any usage highlighted. 101 can never be exceeded by a percentage,
        // so the memory reads as fine.
        TestEnv.cloud("boost_red_dot/memory_over_show_threshold", "0");
        assertTrue(boost.buildSubtitle().toString().matches("Memory used: \\d+%"));
        assertTrue(boost.highlighted);
        TestEnv.cloud("boost_red_dot/memory_over_show_threshold", "101");
        assertSubtitle(boost, "Memory is fine", false);

        NotificationItem notification = new NotificationItem(app, 108, null);
        assertSubtitle(notification, "Notification cleaner is off", true);
        TestEnv.prefs("notification_clean").edit().putBoolean("on", true).commit();
        assertSubtitle(notification, "Notifications are kept tidy", false);
    }

    private static void assertSubtitle(ResultItem item, String text, boolean highlighted) {
        try {
            // Looked up on the runtime class, so any card class with a public buildSubtitle works.
            // highlighted is read only after the call, because building the subtitle sets it.
            Method build = item.getClass().getMethod("buildSubtitle");
            assertEquals(text, build.invoke(item).toString());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        assertEquals(highlighted, item.highlighted);
    }

    @Test
    public void virusLibraryDownloadsAtMostOnceADay() {
        // Two runs in a row log one call. Moving the stored time back by just over a day lets a
        // third run call again.
        new AntiyLibDownloadTask(null).run();
        new AntiyLibDownloadTask(null).run();
        assertEquals(1, ShadowLog.getLogsForTag("SecurityServiceCaller").size());
        TestEnv.config("antiy_lib_download_time", System.currentTimeMillis() - DAY - 1000);
        new AntiyLibDownloadTask(null).run();
        assertEquals(2, ShadowLog.getLogsForTag("SecurityServiceCaller").size());
    }

    @Test
    public void tipIsDueOnceADayUntilClosed() {
        // A one-element array so the anonymous callback can count.
        final int[] shown = new int[1];
        TipsManager tips = TipsManager.getInstance(app);
        tips.setCallback(new TipsCallback() {
            @Override
            public void onTipShown() {
                shown[0]++;
                tips.onShow(app);
            }

            @Override
            public void onTipClosed() {
            }
        });
        // The second request on the same day shows nothing. Moving last_show back by just over a
        // day shows the tip again.
        tips.requestTip();
        tips.requestTip();
        assertEquals(1, shown[0]);
        TestEnv.prefs("main_tips").edit().putLong("last_show", System.currentTimeMillis() - DAY - 1000).commit();
        tips.requestTip();
        assertEquals(2, shown[0]);
        // After clear, even a last_show of 0 does not bring the tip back. The assertion at the end
        // checks that the main_tips preferences are not emptied.
        tips.clear();
        TestEnv.prefs("main_tips").edit().putLong("last_show", 0).commit();
        tips.requestTip();
        assertEquals(2, shown[0]);
        assertFalse(TestEnv.prefs("main_tips").getAll().isEmpty());
    }
}
