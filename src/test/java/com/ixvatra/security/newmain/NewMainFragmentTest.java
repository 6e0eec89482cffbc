/*
 * Robolectric tests that launch MainActivity with a "from" extra, take the NewMainFragment it puts
 * in android.R.id.primary, and check what the main screen shows and where each control leads.
 * Every test starts from TestEnv.reset with the big-card ad switched off, so the card lists are
 * fixed unless a test turns the ad on before starting. Navigation is read from the shadow
 * application's queue of started activities, one intent per click. Statistics are read per tag
 * from ShadowLog, in the order they were written.
 */
package com.ixvatra.security.newmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterel.hpsharelib.configmanager.ServiceConfigManager;
import com.alterel.service.LocalService;
import com.cm.plugincluster.common.PushDataClient;
import com.cm.plugincluster.stub.JunkManagerActivity;
import com.cm.plugincluster.stub.PluginStubActivity;
import com.ixvatra.security.main.MainActivity;
import com.ixvatra.security.newmain.mainlistitem.widget.SocialView;
import com.ixvatra.security.newmain.resultpage.ResultItem;
import com.ixvatra.security.util.ViewHelper;
import com.yh.android.security.R;

import com.sun.net.httpserver.HttpServer;
import com.yh.standin.PicksServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewMainFragmentTest {
    private Application app;

    /**
     * The ad switch is set to "false" here so that card lists hold no ad items. The ad test writes
     * "true" before it calls start, which overrides this.
     */
    @Before
    public void setUp() throws Exception {
        TestEnv.reset();
        TestEnv.cloud("cm_home_bigcard_ad/switch", "false");
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * setup() takes the activity through create, start and resume. idle(0) then drains every
     * looper, so card loading that was posted during start has finished before the caller asserts.
     * The cast fails if another fragment type occupies android.R.id.primary.
     */
    private NewMainFragment start(int from) {
        Intent intent = new Intent(app, MainActivity.class).putExtra("from", from);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TestEnv.idle(0);
        return (NewMainFragment) activity.getFragmentManager().findFragmentById(android.R.id.primary);
    }

    /**
     * Keeps the list order, so comparing with List.of checks both which cards were built and where
     * they sit.
     */
    private static List<Integer> ids(List<ResultItem> items) {
        List<Integer> ids = new ArrayList<>();
        for (ResultItem item : items) {
            ids.add(item.itemId);
        }
        return ids;
    }

    /**
     * Each call removes one intent from the queue and returns null when it is empty, so tests call
     * it exactly once per click to stay in step.
     */
    private Intent nextScreen() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void showsHeaderAndCardList() {
        NewMainFragment fragment = start(0);
        View root = fragment.getView();
        assertEquals("Scan the phone for threats", ((TextView) root.findViewById(R.id.header_state)).getText().toString());
        assertEquals("Scan", ((TextView) root.findViewById(R.id.head_red_btn)).getText().toString());
        // With no extra packages installed and no ad, there are seven cards.
        assertEquals(List.of(105, 106, 108, 112, 102, 110, 111), ids(fragment.itemList));
        // The adapter adds two rows, SocialView at position 0 and the default card at the end.
        // With seven cards that end row is position 8, and card i of itemList sits at adapter
        // position i + 1, so position 1 is the junk card 105.
        assertEquals(fragment.itemList.size() + 2, fragment.adapter.getCount());
        assertTrue(fragment.adapter.getItem(0) instanceof SocialView);
        assertTrue(fragment.adapter.getItem(8) instanceof NewMainResultPageDefaultCardView);

        View junk = fragment.adapter.getView(1, null, null);
        assertEquals("Junk files", ((TextView) junk.findViewById(R.id.item_main_result_page_text)).getText().toString());
        TextView sub = junk.findViewById(R.id.item_main_result_page_text_sub);
        assertEquals("Junk has never been cleaned", sub.getText().toString());
        // A junk card that was never cleaned is the case NewMainRulesTest expects to be
        // highlighted, and here its subtitle is drawn in this red.
        assertEquals(Color.parseColor("#D32F2F"), sub.getCurrentTextColor());
    }

    @Test
    public void headButtonAndIconRunTheProductsScan() {
        NewMainFragment fragment = start(0);
        fragment.getView().findViewById(R.id.head_red_btn).performClick();
        assertEquals("SecurityScanActivity", nextScreen().getStringExtra(PluginStubActivity.EXTRA_SCREEN));
        fragment.getView().findViewById(R.id.header_icon).performClick();
        assertEquals("SecurityScanActivity", nextScreen().getStringExtra(PluginStubActivity.EXTRA_SCREEN));
    }

    /**
     * Installing these three packages adds cards 107, 103 and 104 between the default ones, as the
     * next assertion shows. Each row of expected holds the item id, the EXTRA_SCREEN name, the
     * "from" extra and the entry number in the stat. The junk row has no screen name because it
     * starts JunkManagerActivity, not the plugin stub. The entry numbers do not follow the ids,
     * for example 102 logs entry 3.
     */
    @Test
    public void eachCardOpensItsScreenAndWritesItsStat() {
        for (String pkg : new String[] {"com.tencent.mm", "com.tencent.mobileqq", "com.ss.android.ugc.aweme"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        NewMainFragment fragment = start(0);
        assertEquals(List.of(105, 106, 107, 108, 112, 102, 110, 103, 104, 111), ids(fragment.itemList));
        String[][] expected = {
            {"105", null, "10", "5"}, {"106", "PhoneBoostActivity", "30", "6"},
            {"107", "WeiXinSpecialActivity", "23", "7"}, {"108", "NotificationCleanActivity", "30", "8"},
            {"112", "CpuNormalActivity", "14", "12"}, {"102", "CacheCleanActivity", "30", "3"},
            {"110", "MemoryActivity", "30", "10"}, {"103", "DouyinSpecialCleanActivity", "30", "2"},
            {"104", "SpecialCleanActivity", "30", "1"}, {"111", "AppStandbyMainActivity", "15", "11"}};
        LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
        for (int i = 0; i < expected.length; i++) {
            ResultItem item = fragment.itemList.get(i);
            // A null convert view inflates a fresh card. The later call passes this card back in,
            // to check that the rebind path also shows the arrow.
            View card = item.getView(inflater, null);
            card.findViewById(R.id.item_main_result_page_button).performClick();
            // Lets posted or delayed work from the click run before the started-activity queue is
            // read.
            TestEnv.idle(1000);
            Intent screen = nextScreen();
            // the junk manager's proxy names its screen by class
            assertEquals((i == 0 ? JunkManagerActivity.class : PluginStubActivity.class).getName(),
                    screen.getComponent().getClassName());
            assertEquals(expected[i][1], screen.getStringExtra(PluginStubActivity.EXTRA_SCREEN));
            assertEquals(Integer.parseInt(expected[i][2]), screen.getIntExtra("from", 0));
            assertTrue(item.showArrow);
            assertEquals(View.VISIBLE, item.getView(inflater, card).findViewById(R.id.item_main_result_page_arrow).getVisibility());
            // Stats are taken by index i, so every click must add exactly one entry under this
            // tag. For example the first card, 105, logs "entry=5&action=2".
            assertEquals("entry=" + expected[i][3] + "&action=2", ShadowLog.getLogsForTag("cm_newmain_entry").get(i).msg);
        }
        // Cards 101 and 109 are not in this list, so their actions are triggered directly through
        // ResultPageActionCallback.
        new ResultPageActionCallback(fragment).onItemAction(101);
        assertEquals("PhotoManageMainActivity", nextScreen().getStringExtra(PluginStubActivity.EXTRA_SCREEN));
        new ResultPageActionCallback(fragment).onItemAction(109);
        assertEquals("BatterySaverActivity", nextScreen().getStringExtra(PluginStubActivity.EXTRA_SCREEN));
    }

    @Test
    public void tipCardShowsSwitchesAndCloses() {
        NewMainFragment fragment = start(0);
        NewMainMoreFunctionTipCardView card = fragment.tipCardView;
        assertEquals(View.VISIBLE, fragment.tipCardContainer.getVisibility());
        // The tip card is the container's only child. Its child 0 is the text and child 1 is the
        // close control clicked below.
        assertSame(card, fragment.tipCardContainer.getChildAt(0));
        TextView text = (TextView) card.getChildAt(0);
        TestEnv.idle(1000);
        assertTrue(card.shown);
        java.util.Set<String> seen = new java.util.HashSet<>();
        // Samples the text four times, one second apart. Digits become N so the changing seconds
        // count does not matter, and the set must end up with exactly two texts, which means the
        // card switches between them within those samples.
        for (int i = 0; i < 4; i++) {
            seen.add(text.getText().toString().replaceAll("\\d+", "N"));
            TestEnv.idle(1000);
        }
        assertEquals(java.util.Set.of("More functions are waiting below", "Checked in N s"), seen);

        // Closing removes the card from the container and hides the container. It also clears the
        // fragment's field and the card's shown flag, and writes "closed" into the main_tips
        // preferences.
        card.getChildAt(1).performClick();
        TestEnv.idle(1000);
        assertEquals(View.GONE, fragment.tipCardContainer.getVisibility());
        assertEquals(0, fragment.tipCardContainer.getChildCount());
        assertNull(fragment.tipCardView);
        assertFalse(card.shown);
        assertTrue(TestEnv.prefs("main_tips").getBoolean("closed", false));
    }

    /**
     * Each mode gets a fresh activity. The scan time is set to now after start and onTipShown is
     * called directly. Only mode 11 rewrites the header to "Last scan: ..."; mode 0 leaves it
     * unchanged. The time is reset to 0 so the next start begins without it.
     */
    @Test
    public void tipUpdatesTheHeaderOnlyInScreenModes10To12() {
        for (int mode : new int[] {0, 11}) {
            NewMainFragment fragment = start(mode);
            TestEnv.config("result_page_security_and_privacy", System.currentTimeMillis());
            new TipsCardCallback(fragment, fragment.getActivity()).onTipShown();
            String state = ((TextView) fragment.getView().findViewById(R.id.header_state)).getText().toString();
            assertEquals(mode == 11, state.startsWith("Last scan: "));
            TestEnv.config("result_page_security_and_privacy", 0);
        }
    }

    @Test
    public void startUpTasksRunAndPushOperationRefreshes() {
        NewMainFragment fragment = start(0);
        // The virus library task runs during start. It records a download time and logs once,
        // which matches the once-a-day rule in NewMainRulesTest.
        assertTrue(ServiceConfigManager.getInstance().getAntiyLibDownloadTime() > 0);
        assertEquals(1, ShadowLog.getLogsForTag("SecurityServiceCaller").size());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        List<String> services = new ArrayList<>();
        // Drains the whole started-service queue, because LocalService need not be first.
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            services.add(service.getComponent().getClassName());
        }
        assertTrue(services.contains(LocalService.class.getName()));
        assertEquals("startNotification", ShadowLog.getLogsForTag("SyncIpcCtrl").get(0).msg);
        assertEquals("callNotificationMethodByType 1", ShadowLog.getLogsForTag("SyncIpcCtrl").get(1).msg);

        // The package is installed after start, so the existing list lacks 107 until the push of
        // "op1" makes the fragment rebuild. After the rebuild 107 is third and the adapter holds 8
        // cards + 2 = 10 rows.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        PushDataClient.notifyPushData("op1", null);
        TestEnv.idle(0);
        assertEquals(107, fragment.itemList.get(2).itemId);
        assertEquals(10, fragment.adapter.getCount());
    }

    @Test
    public void scrollingWritesTheCardShownStatOnce() {
        NewMainFragment fragment = start(0);
        NewMainListView list = fragment.getView().findViewById(R.id.new_main_list);
        // Scrolls down and back, idling 500 ms each time. The card-shown stat must still be
        // written only once, with the fields shown.
        list.setSelection(5);
        TestEnv.idle(500);
        list.setSelection(0);
        TestEnv.idle(500);
        assertTrue(fragment.animationStopped);
        assertEquals(1, ShadowLog.getLogsForTag("cm_newmain_card_show").size());
        assertEquals("action=1&source=30&card=30520", ShadowLog.getLogsForTag("cm_newmain_card_show").get(0).msg);
    }

    @Test
    public void recommendCardOpensItsUrlAndRetriesItsIcon() throws Exception {
        // The icon key is used exactly as the code reads it.
        TestEnv.cloud("turntable_recommend_item/url", "http://127.0.0.1/wheel");
        TestEnv.cloud("turntable_recommend_item/iocn", "http://127.0.0.1/wheel.png");
        NewMainFragment fragment = start(0);
        ImageView icon = (ImageView) ((NewMainResultPageDefaultCardView) fragment.extraInfo).contentView;
        ((View) icon.getParent().getParent()).performClick();
        Intent web = nextScreen();
        assertEquals("WebActivity", web.getStringExtra(PluginStubActivity.EXTRA_SCREEN));
        assertEquals("http://127.0.0.1/wheel", web.getStringExtra("url"));

        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // Writes a PNG at the local path that ViewHelper derives from the icon URL, so a reload
        // can find the image without a network fetch.
        try (FileOutputStream out = new FileOutputStream(ViewHelper.getLocalFilePath("http://127.0.0.1/wheel.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The drawable is cleared, so a non-null drawable after the idle can only come from a
        // reload during those 60 seconds.
        icon.setImageDrawable(null);
        TestEnv.idle(60000);
        assertTrue(icon.getDrawable() != null);
    }

    private static List<String> adStats() {
        List<String> rows = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("cm_newmain_ad")) {
            // "action=N" is exactly 8 characters for a single-digit N, so only the action is kept
            // and the rest of the message is dropped.
            rows.add(item.msg.substring(0, 8));
        }
        return rows;
    }

    @Test
    public void adCardShowsTheSdksAdAndFetchesAReplacementAfterAClick() throws Exception {
        // Eight ads are written under the key the ad request uses and served by PicksServer from a
        // temporary file.
        JSONArray ads = new JSONArray();
        for (int i = 0; i < 8; i++) {
            ads.put(new JSONObject().put("title", "Ad " + i).put("desc", "Best app").put("pic_url", "icon.png")
                    .put("button_txt", "Get").put("pkg", "com.example.app" + i).put("mt", 8));
        }
        File file = File.createTempFile("picks", ".json");
        Files.write(file.toPath(), new JSONObject().put("3954132", ads).toString().getBytes("UTF-8"));
        HttpServer server = PicksServer.start(file);
        try {
            TestEnv.cloud("cm_home_bigcard_ad/switch", "true");
            NewMainFragment fragment = start(0);
            View ad = null;
            // Polls up to 300 times, 10 ms apart. The sleep lets the server thread answer, idle
            // runs the callbacks it posts, and getView(3) binds the ad row. Position 3 is the
            // third card (ad slot 105, 106, ad, as in NewMainRulesTest) plus the SocialView row at
            // 0.
            for (int i = 0; i < 300 && !adStats().contains("action=3"); i++) {
                Thread.sleep(10);
                TestEnv.idle(0);
                ad = fragment.adapter.getView(3, null, null);
            }
            assertEquals(List.of("action=1", "action=2", "action=3"), adStats());
            // Clicking logs action=4. Rebinding with the old view as convert view then shows a
            // replacement ad, which logs actions 1 to 3 again.
            ad.performClick();
            TestEnv.idle(1000);
            fragment.adapter.getView(3, ad, null);
            assertEquals(List.of("action=1", "action=2", "action=3", "action=4", "action=1", "action=2", "action=3"),
                    adStats());
        } finally {
            // Runs even when an assertion fails, so the server is stopped at once and its port
            // released.
            server.stop(0);
        }
    }
}
