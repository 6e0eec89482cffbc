/*
 * Drives the market web activity through its web view clients, title bar, menu popup and
 * broadcasts, with MarketPageTestBase opening it by page type and extras. The tests call the
 * callbacks a WebView would raise for progress, page start and finish, errors, downloads, URL
 * overrides and file choosers directly on the clients the activity installed. They then read view
 * visibility, the last loaded URL, started intents, toasts and logs. Back, close and broadcast
 * handling are judged by whether the activity finishes. The cache test reads UIConfigManager's
 * last-clear time after destroying the activity.
 */
package com.alterel.ui.app.market.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alterel.hpsharelib.configmanager.UIConfigManager;
import com.plug.download.DownloadPluginStub;
import com.yh.android.security.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The market page, opened through MarketAppWebActivity. */
@RunWith(RobolectricTestRunner.class)
public class MarketPageTest extends MarketPageTestBase {
    private View view(int id) {
        return activity.findViewById(id);
    }

    @Test
    public void pageLoadsShowsProgressAndRetriesAfterAnError() {
        // app_web_title becomes the custom title, and the flipper layout shows while the page
        // loads.
        open(0, new Intent().putExtra("app_web_title", "Apps"));
        assertEquals("Apps", ((TextView) view(R.id.custom_title_txt)).getText().toString());
        assertEquals(URL, shadowWeb().getLastLoadedUrl());
        assertEquals(View.VISIBLE, view(R.id.viewflipper_layout).getVisibility());

        WebChromeClient chrome = shadowWeb().getWebChromeClient();
        // At 60 percent the web view and horizontal bar are visible; at 100 the bar is hidden once
        // the main looper idles.
        chrome.onProgressChanged(web(), 60);
        assertEquals(View.VISIBLE, view(R.id.webviewLayout).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.progressbar_Horizontal).getVisibility());
        chrome.onProgressChanged(web(), 100);
        idle();
        assertEquals(View.GONE, view(R.id.progressbar_Horizontal).getVisibility());

        WebViewClient client = shadowWeb().getWebViewClient();
        // An error reported between page start and finish replaces the web view with the refresh
        // notice when the page finishes.
        client.onPageStarted(web(), URL, null);
        client.onReceivedError(web(), -2, "offline", URL);
        client.onPageFinished(web(), URL);
        assertEquals(View.VISIBLE, view(R.id.refresh_notify_view).getVisibility());
        assertEquals(View.GONE, web().getVisibility());

        // Loading about:blank first shows that clicking the refresh notice is what loads URL
        // again.
        web().loadUrl("about:blank");
        view(R.id.refresh_notify_view).performClick();
        assertEquals(URL, shadowWeb().getLastLoadedUrl());
        // A start and finish with no error in between brings the page back and hides the notice.
        client.onPageStarted(web(), URL, null);
        client.onPageFinished(web(), URL);
        assertEquals(View.VISIBLE, web().getVisibility());
        assertEquals(View.GONE, view(R.id.refresh_notify_view).getVisibility());
    }

    @Test
    public void backGoesBackInHistoryThenCloses() {
        open(0);
        // While history can go back, both the back key and the back button call goBack, giving 2
        // invocations, and the page stays open; with no history left, back closes it.
        shadowWeb().setCanGoBack(true);
        activity.onBackPressed();
        view(R.id.back_btn).performClick();
        assertEquals(2, shadowWeb().getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowWeb().setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeButtonCloses() {
        open(0);
        view(R.id.right_close_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuSharesAndOpensTheBrowser() {
        // A target for plain-text sends is made resolvable before the page opens, and share_text
        // enables the menu's share entry, which opens a dialog.
        resolve(new Intent(Intent.ACTION_SEND).setType("text/plain"), "com.example.chat");
        open(4, new Intent().putExtra("share_text", "Look at this"));
        // Type 4 appends query parameters, so only the start of the loaded URL is compared with
        // URL.
        assertEquals(URL, shadowWeb().getLastLoadedUrl().substring(0, URL.length()));
        View menuButton = view(R.id.web_btn_show_menu);
        assertEquals(View.VISIBLE, menuButton.getVisibility());

        menuButton.performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.share_normal).performClick();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());

        menuButton.performClick();
        // The browser entry starts a VIEW intent whose data begins with the page URL.
        menu.getContentView().findViewById(R.id.browser).performClick();
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().startsWith(URL));
    }

    @Test
    public void pageWithoutShareTextOffersNoShare() {
        resolve(new Intent(Intent.ACTION_SEND).setType("text/plain"), "com.example.chat");
        open(4);
        view(R.id.web_btn_show_menu).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Without share_text the share entry is hidden and the page URL carries share=0.
        assertEquals(View.GONE, menu.getContentView().findViewById(R.id.share_normal).getVisibility());
        assertTrue(shadowWeb().getLastLoadedUrl().contains("share=0"));
    }

    @Test
    public void downloadLinkStartsADownloadOnceAndToastsItsName() {
        open(0);
        String apk = "http://127.0.0.1:1/files/tool.apk";
        // The first download of a URL shows a toast with the file name taken from the URL's last
        // segment and records state 1; a second call for the same URL shows no toast.
        shadowWeb().getDownloadListener().onDownloadStart(apk, "", "", "application/octet-stream", 10L);
        assertEquals("Downloading tool.apk", ShadowToast.getTextOfLatestToast());
        assertEquals(1, DownloadPluginStub.getInstance().queryByUrl(apk).getState());

        ShadowToast.reset();
        shadowWeb().getDownloadListener().onDownloadStart(apk, "", "", "application/octet-stream", 10L);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customSchemesOpenTheirAppAndWebLinksStayInThePage() {
        open(0);
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.a"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        resolve(market, "com.example.store");
        WebViewClient client = shadowWeb().getWebViewClient();

        // https links return false so the WebView loads them itself. A custom scheme with a
        // resolvable app is started through startActivityIfNeeded with the browsable category.
        // Unresolvable and rtsp links return true without starting anything, so startedIfNeeded
        // still holds the market intent.
        assertFalse(client.shouldOverrideUrlLoading(web(), "https://127.0.0.1/next"));
        assertTrue(client.shouldOverrideUrlLoading(web(), "market://details?id=com.example.a"));
        Intent started = ((RecordingActivity) activity).startedIfNeeded;
        assertEquals("market://details?id=com.example.a", started.getDataString());
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertTrue(client.shouldOverrideUrlLoading(web(), "nosuchapp://x"));
        assertTrue(client.shouldOverrideUrlLoading(web(), "rtsp://127.0.0.1/v"));
        assertEquals(started, ((RecordingActivity) activity).startedIfNeeded);
    }

    @Test
    public void intentLinkStartsItsAppWithoutItsSelector() {
        open(0);
        resolve(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.a"))
                .addCategory(Intent.CATEGORY_BROWSABLE), "com.example.store");
        // The intent: link is parsed into a market VIEW intent; its SEL part, a selector, is not
        // kept on the intent that gets started.
        assertTrue(shadowWeb().getWebViewClient().shouldOverrideUrlLoading(web(), "intent://details?id=com.example.a"
                + "#Intent;scheme=market;action=android.intent.action.VIEW;SEL;category=android.intent.category.APP_MARKET;end"));
        Intent started = ((RecordingActivity) activity).startedIfNeeded;
        assertEquals("market://details?id=com.example.a", started.getDataString());
        assertNull(started.getSelector());
    }

    @Test
    public void fileInputOpensThePickerAndHandsTheFileToThePage() {
        open(0);
        final Uri[][] chosen = new Uri[1][];
        // The chooser result's data Uri reaches the page's callback as a one-element array.
        shadowWeb().getWebChromeClient().onShowFileChooser(web(), new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                chosen[0] = value;
            }
        }, null);
        Intent picker = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        Uri file = Uri.parse("content://media/1");
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(file, chosen[0][0]);
    }

    @Test
    public void redPacketPageReactsToItsBroadcasts() {
        // Type 22 hides the title bar; the finishscan broadcast calls onRedPacketScanFinished in
        // the page and the finishh5 broadcast closes it.
        open(22);
        assertEquals(View.GONE, view(R.id.firewall_call_linear_title).getVisibility());
        activity.sendBroadcast(new Intent("action_redpacket_finishscan"));
        idle();
        assertEquals("javascript:onRedPacketScanFinished()", shadowWeb().getLastLoadedUrl());
        activity.sendBroadcast(new Intent("action_redpacket_finishh5"));
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pushMessageIsAcknowledged() {
        // A _push_msg_id extra is logged as msgid= followed by the id under the cm_push_msg_open
        // tag.
        open(0, new Intent().putExtra("_push_msg_id", "m42"));
        assertEquals("msgid=m42", ShadowLog.getLogsForTag("cm_push_msg_open").get(0).msg);
    }

    @Test
    public void webCacheIsClearedOnlyAfterThreeDays() {
        UIConfigManager config = UIConfigManager.getInstance(RuntimeEnvironment.getApplication());
        // 86400000 ms is one day. A last clear one day back is left unchanged when the activity is
        // destroyed. One four days back is past the three-day limit, so destroying the activity
        // clears the cache and records a new time.
        long dayAgo = System.currentTimeMillis() - 86400000L;
        config.setLastClearWebViewTime(dayAgo);
        open(0);
        controller.destroy();
        assertEquals(dayAgo, config.getLastClearWebViewTime());

        long fourDaysAgo = System.currentTimeMillis() - 4 * 86400000L;
        config.setLastClearWebViewTime(fourDaysAgo);
        open(0);
        controller.destroy();
        assertNotEquals(fourDaysAgo, config.getLastClearWebViewTime());
    }
}
