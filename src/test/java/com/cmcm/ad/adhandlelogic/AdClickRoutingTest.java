/*
 * Builds picks ads from JSON and sends clicks through ClickHandler to see where each kind goes.
 * Landing-page ads run the inner callback, open the package URL and log behavior and feedback
 * rows. Download ads first ask through a dialog, which shows in the caller's activity or, for the
 * application context, in a started AdDialogActivity. With the manufacturer the test sets,
 * download clicks go to a market package instead. click idles the main looper after handling,
 * because part of the routing runs in posted work, and reports are read back from ShadowLog by
 * tag.
 */
package com.cmcm.ad.adhandlelogic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.cm.plugincluster.ad.IAd;
import com.cm.plugincluster.ad.adhandle.IClickHandleInnerCallBack;
import com.cmcm.ad.R;
import com.cmcm.ad.adhandlelogic.impls.AdDialog;
import com.cmcm.ad.adhandlelogic.impls.AdDialogActivity;
import com.cmcm.ad.adhandlelogic.impls.AdDialogCallback;
import com.cmcm.ad.data.dataProvider.adlogic.adentity.PicksAdEntity;
import com.cmcm.ad.data.dataProvider.adlogic.picks.PicksAdLogic;
import com.ixvatra.security.AppHolder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdClickRoutingTest {
    /**
     * Every inner callback appends here, so an empty list shows the click was dropped or sent
     * elsewhere.
     */
    private final List<String> inner = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        app = (Application) AppHolder.getContext();
    }

    /** mt 8 makes a download ad (behavior 1), mt 64 a landing-page ad (behavior 2). */
    private static IAd ad(int mt) throws Exception {
        // pkg_url is what the started intent carries, and the mtch value of 3 in extension shows
        // up in the feedback row.
        return new PicksAdLogic(new PicksAdEntity(new JSONObject().put("title", "Fast Cleaner").put("mt", mt)
                .put("desc", "Cleans junk files in one tap, frees space").put("pkg", "com.example.cleaner")
                .put("pkg_size", "12 MB").put("pkg_url", "http://127.0.0.1/cleaner.apk").put("extension", "{\"mtch\":3}")),
                "test", "3954132", AppHolder.getContext(), null, 0);
    }

    private void click(android.content.Context context, IAd ad) {
        AdClickData data = new AdClickData(context, ad, new IClickHandleInnerCallBack() {
            @Override
            public void doClickInner() {
                inner.add("inner");
            }
        });
        ClickHandler.getInstance().handleAdClick(data, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> rows(String table) {
        List<String> rows = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(table)) {
            rows.add(item.msg);
        }
        return rows;
    }

    @Test
    public void aLandingPageAdGoesToTheInnerCallbackAndTheHostWithItsReports() throws Exception {
        click(app, ad(64));
        assertEquals(Arrays.asList("inner"), inner);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("http://127.0.0.1/cleaner.apk", opened.getDataString());
        assertEquals(Arrays.asList("posid=3954132&action=2", "posid=3954132&action=2&time"),
                Arrays.asList(rows("cm_ad_behavior").get(0), rows("cm_ad_behavior").get(1).replaceAll("=\\d+$", "")));
        // The feedback row carries behavior 2, the landing-page kind.
        assertEquals("posid=3954132&mtch=3&behavior=2&extra=", rows("cm_ad_feedback").get(0));
    }

    @Test
    public void aDownloadAdAsksFirstCancelDropsTheClickAndOkGoesOn() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IAd ad = ad(8);
        click(activity, ad);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows in the given activity, so it is found through ShadowDialog and not
        // through a started intent.
        assertEquals(app.getString(R.string.downlaod_dialog_tip),
                ((TextView) dialog.findViewById(R.id.tv_dialog_msg)).getText().toString());
        // Cancel drops the click: the inner callback does not run and no activity is started.
        dialog.findViewById(R.id.btn_dialog_cancel).performClick();
        assertTrue(inner.isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());
        // A second click on the same ad asks again; OK then runs the inner callback and opens the
        // URL from the activity.
        click(activity, ad);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
        assertEquals(Arrays.asList("inner"), inner);
        assertEquals("http://127.0.0.1/cleaner.apk", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void withoutAnActivityTheDialogComesInItsOwnActivity() throws Exception {
        click(app, ad(8));
        Intent started = shadowOf(app).getNextStartedActivity();
        // With only the application context, the dialog needs an activity to host it, so
        // AdDialogActivity is started and then built from that intent.
        assertEquals(AdDialogActivity.class.getName(), started.getComponent().getClassName());
        AdDialogActivity activity = Robolectric.buildActivity(AdDialogActivity.class, started).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("inner"), inner);
        // Confirming also finishes the host activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onMiuiTheMarketTakesADownloadClick() throws Exception {
        // With this manufacturer, a download click skips the dialog and the inner callback, starts
        // the market package and logs only the behavior row.
        ShadowBuild.setManufacturer("Xiaomi");
        click(app, ad(8));
        assertTrue(inner.isEmpty());
        assertEquals("com.xiaomi.market", shadowOf(app).getNextStartedActivity().getPackage());
        assertEquals(Arrays.asList("posid=3954132&action=2"), rows("cm_ad_behavior"));
    }

    @Test
    public void theMiuiDialogShowsTheAppCardWithFourStars() throws Exception {
        ShadowBuild.setManufacturer("Xiaomi");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> pressed = new ArrayList<>();
        AdDialog dialog = AdDialog.createAdDialog(activity, ad(8), "msg", "title", new AdDialogCallback() {
            @Override
            public void onOk() {
                pressed.add("ok");
            }

            @Override
            public void onCancel() {
                pressed.add("cancel");
            }
        });
        assertEquals("Fast Cleaner", ((TextView) dialog.findViewById(R.id.tv_dialog_app_title)).getText().toString());
        assertEquals("12 MB", ((TextView) dialog.findViewById(R.id.tv_dialog_app_size)).getText().toString());
        // The description is cut short and ends with an ellipsis.
        assertEquals("Cleans junk files in ...", ((TextView) dialog.findViewById(R.id.tv_dialog_app_text)).getText().toString());
        int[] stars = {R.id.tv_dialog_star1, R.id.tv_dialog_star2, R.id.tv_dialog_star3, R.id.tv_dialog_star4, R.id.tv_dialog_star5};
        List<Integer> drawn = new ArrayList<>();
        for (int star : stars) {
            drawn.add(shadowOf(((ImageView) dialog.findViewById(star)).getDrawable()).getCreatedFromResId());
        }
        int full = R.drawable.dialog_app_star;
        // Four full stars and one empty star are drawn, compared by the resource each drawable was
        // created from.
        assertEquals(Arrays.asList(full, full, full, full, R.drawable.dialog_app_star_empty), drawn);
        dialog.findViewById(R.id.btn_dialog_ok).performClick();
        assertEquals(Arrays.asList("ok"), pressed);
        // Pressing OK also dismisses the dialog.
        assertTrue(!dialog.isShowing());
    }
}
