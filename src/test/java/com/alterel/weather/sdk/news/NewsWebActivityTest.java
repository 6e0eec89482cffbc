/*
 * Exercises the news web screen under Robolectric: each test launches it through
 * NewsWebActivity.start, takes the intent from the application and builds the activity from it,
 * then drives the WebView clients, views and lifecycle directly. Results are read from what the
 * activity shows, what it starts, what ShadowLog records under report tags and what it writes to
 * disk or to the config singleton. Cloud switches come from the cloud_config shared preferences.
 * The share-picture test runs a real local HTTP server and polls the file system, because the
 * download happens off the main thread.
 */
package com.alterel.weather.sdk.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alterel.hpsharelib.base.util.hash.Md5Util;
import com.alterel.hpsharelib.configmanager.UIConfigManager;
import com.alterel.net.db.DbPath;
import com.cm.plugincluster.stub.PluginStubActivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.yh.android.security.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NewsWebActivityTest {
    private static final String URL = "http://127.0.0.1:1/news";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Extras arrive as a flat list of key and value pairs; an odd count would index past the end.
     * Reusing the intent from start keeps the real launch flags and URL.
     */
    private ActivityController<NewsWebActivity> open(String... extras) {
        NewsWebActivity.start(app, URL, "Top news");
        Intent intent = shadowOf(app).getNextStartedActivity();
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(NewsWebActivity.class, intent).setup();
    }

    private static ShadowWebView web(NewsWebActivity a) {
        return shadowOf(a.webView);
    }

    private static boolean shows(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void startOpensThePageFromANonActivityContext() {
        NewsWebActivity.start(app, URL, "Top news");
        Intent intent = shadowOf(app).getNextStartedActivity();
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking with both flags checks that both are set and ignores any other flags start adds.
        assertEquals(flags, intent.getFlags() & flags);
        NewsWebActivity a = Robolectric.buildActivity(NewsWebActivity.class, intent).setup().get();
        assertEquals("Top news", ((TextView) a.findViewById(R.id.custom_title_txt)).getText().toString());
        // The loaded URL is the given one with share=0 and then a language parameter appended;
        // only the prefix is checked, so the language value is not pinned.
        assertTrue(web(a).getLastLoadedUrl().startsWith(URL + "?share=0&language="));
        // The window must carry the flag that lets it show over the lock screen.
        assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
    }

    @Test
    public void loadingProgressContentAndErrorWithRetry() {
        NewsWebActivity a = open().get();
        WebViewClient client = web(a).getWebViewClient();
        WebChromeClient chrome = web(a).getWebChromeClient();
        ViewFlipper flipper = a.findViewById(R.id.viewflipper_layout);
        // When a page starts, the flipper is shown and the web layout is hidden until content
        // arrives.
        client.onPageStarted(a.webView, URL, null);
        assertTrue(shows(a, R.id.viewflipper_layout));
        assertFalse(shows(a, R.id.webviewLayout));

        // Progress under 100 already reveals the web layout while the horizontal bar stays
        // visible.
        chrome.onProgressChanged(a.webView, 60);
        assertTrue(shows(a, R.id.webviewLayout));
        assertTrue(shows(a, R.id.progressbar_Horizontal));
        chrome.onProgressChanged(a.webView, 100);
        client.onPageFinished(a.webView, URL);
        // The bar and the flipper are hidden through the main looper, so the test advances it 200
        // ms before checking.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertFalse(shows(a, R.id.progressbar_Horizontal));
        assertFalse(shows(a, R.id.viewflipper_layout));

        client.onPageStarted(a.webView, URL, null);
        // An error reported between start and finish makes the finish show the flipper's second
        // child, the error view, and keep the page hidden.
        client.onReceivedError(a.webView, -2, "offline", URL);
        client.onPageFinished(a.webView, URL);
        assertTrue(shows(a, R.id.viewflipper_layout));
        assertEquals(1, flipper.getDisplayedChild());
        assertFalse(shows(a, R.id.webview));

        // Loading about:blank first means the next check only passes if the retry click reloads
        // the original URL.
        a.webView.loadUrl("about:blank");
        // The error view is the flipper's current view, and clicking it retries the load.
        flipper.getCurrentView().performClick();
        assertTrue(web(a).getLastLoadedUrl().startsWith(URL + "?share=0"));
    }

    @Test
    public void menuOpensThePageInTheBrowser() {
        NewsWebActivity a = open().get();
        // The browser intent must carry the URL that was actually loaded, with its appended query.
        String page = web(a).getLastLoadedUrl();
        a.findViewById(R.id.web_btn_show_menu).performClick();
        assertTrue(a.menuPopup.isShowing());
        a.menuPopup.getContentView().findViewById(R.id.browser).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(page, intent.getDataString());
        // Picking the browser item also dismisses the popup.
        assertFalse(a.menuPopup.isShowing());
    }

    @Test
    public void footerAdShownWhenOnAndNotInstalledOpensTheStore() {
        ActivityController<NewsWebActivity> c = open();
        NewsWebActivity a = c.get();
        // With no cloud switch set, the footer ad stays hidden.
        assertFalse(shows(a, R.id.footer_layout));

        app.getSharedPreferences("cloud_config", 0).edit().putString("screensaver_news_ad/switch", "true")
                .putString("screensaver_news_ad/url", "market://details?id=com.cmcm.newsindia").commit();
        // The footer is checked again on resume, so a pause and resume are needed after changing
        // preferences or installed packages.
        c.pause().resume();
        assertTrue(shows(a, R.id.footer_layout));
        a.findViewById(R.id.ad_btn1).performClick();
        // The ad button opens the store URL taken from the cloud preference.
        assertEquals("market://details?id=com.cmcm.newsindia", shadowOf(a).getNextStartedActivity().getDataString());

        PackageInfo news = new PackageInfo();
        news.packageName = "com.cmcm.newsindia";
        // Once the advertised package is installed, the next resume hides the footer again.
        shadowOf(app.getPackageManager()).installPackage(news);
        c.pause().resume();
        assertFalse(shows(a, R.id.footer_layout));
    }

    @Test
    public void appSchemesLeaveThePageAndWebLinksStay() {
        NewsWebActivity a = open().get();
        WebViewClient client = web(a).getWebViewClient();
        // Web links and mms return false, which leaves the load to the WebView; rtsp is taken over
        // but starts no activity the shadow records.
        assertFalse(client.shouldOverrideUrlLoading(a.webView, "https://127.0.0.1:1/next"));
        assertFalse(client.shouldOverrideUrlLoading(a.webView, "mms://127.0.0.1/clip"));
        assertTrue(client.shouldOverrideUrlLoading(a.webView, "rtsp://127.0.0.1/clip"));
        assertNull(shadowOf(a).getNextStartedActivity());

        // Phone and app schemes are also taken over and kept away from the WebView.
        assertTrue(client.shouldOverrideUrlLoading(a.webView, "tel:10086"));
        assertTrue(client.shouldOverrideUrlLoading(a.webView, "weixin://dl/business"));
    }

    @Test
    public void intentLinkWithoutDataLeavesThePage() {
        NewsWebActivity a = open().get();
        WebViewClient client = web(a).getWebViewClient();
        // An intent: URI that carries only an action and no data is still taken over, and the page
        // stays open.
        assertTrue(client.shouldOverrideUrlLoading(a.webView, "intent:#Intent;action=android.intent.action.DIAL;end"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void wizardDeeplinkIsExecutedAndShareActionStaysOnPage() {
        NewsWebActivity a = open().get();
        WebViewClient client = web(a).getWebViewClient();
        // The deeplink's action_type is passed on to the plugin stub together with a fixed source
        // extra.
        assertTrue(client.shouldOverrideUrlLoading(a.webView, "cmwizard://run?action_type=2"));
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(PluginStubActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("action_type", 0));
        assertEquals("wizd.news", intent.getStringExtra("source"));

        // Action type 6 is consumed as well but starts nothing.
        assertTrue(client.shouldOverrideUrlLoading(a.webView, "cmwizard://run?action_type=6"));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void fileChooserHandsThePickedFileToThePage() {
        NewsWebActivity a = open().get();
        // A one-slot holder lets the anonymous callback hand its value out to the test.
        final Uri[][] got = new Uri[1][];
        ValueCallback<Uri[]> callback = new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                got[0] = value;
            }
        };
        assertTrue(web(a).getWebChromeClient().onShowFileChooser(a.webView, callback, null));
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        // The chooser is started for a result with request code 0x65; receiveResult must use the
        // same intent so the result reaches the right request.
        assertEquals(0x65, request.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, request.intent.getAction());
        Uri picked = Uri.parse("content://files/1");
        // An OK result carrying data reaches the page's callback as a one-element Uri array.
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, got[0][0]);
    }

    @Test
    public void backGoesThroughHistoryThenClosesWithTheAdReport() {
        NewsWebActivity.start(app, URL, "Top news");
        Intent intent = shadowOf(app).getNextStartedActivity().putExtra("app_come_from", true);
        NewsWebActivity a = Robolectric.buildActivity(NewsWebActivity.class, intent).setup().get();
        web(a).setCanGoBack(true);
        // While the WebView can go back, back moves through its history instead of closing, and
        // logs nothing.
        a.onBackPressed();
        assertEquals(1, web(a).getGoBackInvocations());
        assertFalse(a.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("cm_feedback_action").isEmpty());

        web(a).setCanGoBack(false);
        // With no history left, the title bar's back button finishes the activity and logs
        // feedback action 6.
        a.findViewById(R.id.back_btn).performClick();
        assertTrue(a.isFinishing());
        assertEquals("action=6", ShadowLog.getLogsForTag("cm_feedback_action").get(0).msg);
    }

    @Test
    public void sharePictureIsCachedThenRemoved() throws Exception {
        byte[] png = pngBytes();
        // Port 0 lets the system pick a free port, which is read back below to build the picture
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pic.png", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                ex.getResponseHeaders().set("Content-Type", "image/png");
                ex.sendResponseHeaders(200, png.length);
                ex.getResponseBody().write(png);
                ex.close();
            }
        });
        server.start();
        try {
            String pic = "http://127.0.0.1:" + server.getAddress().getPort() + "/pic.png";
            // The cached file is named after the MD5 of the picture URL under the picture
            // directory, so the test can find it without asking the activity.
            File file = new File(DbPath.getPictureParentDir() + Md5Util.getStringMd5(pic));
            ActivityController<NewsWebActivity> c = open("share_pic_url", pic);
            // The download and the write happen off the main thread, so the file is polled until
            // it appears.
            assertTrue(waitFor(file, true));
            // Destroying the activity deletes the cached picture again.
            c.pause().stop().destroy();
            assertTrue(waitFor(file, false));
        } finally {
            server.stop(0);
        }
    }

    private static byte[] pngBytes() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Image type 1 is BufferedImage.TYPE_INT_RGB; a 4 by 4 image keeps the PNG small but
        // valid.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 4, 1), "png", out);
        return out.toByteArray();
    }

    private static boolean waitFor(File file, boolean exists) throws InterruptedException {
        // Polls up to 250 times at 20 ms each, about five seconds, and idles the main looper every
        // round so posted work can run; it returns the final state instead of throwing.
        for (int i = 0; i < 250 && file.exists() != exists; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return file.exists() == exists;
    }

    @Test
    public void pushMessageIdIsAcknowledged() {
        open("_push_msg_id", "m77");
        // Opening the page with a push message id logs that id under cm_push_msg_open.
        assertEquals("msgid=m77", ShadowLog.getLogsForTag("cm_push_msg_open").get(0).msg);
    }

    @Test
    public void webCacheIsClearedOnlyAfterThreeDays() {
        UIConfigManager config = UIConfigManager.getInstance(app);
        long day = TimeUnit.DAYS.toMillis(1);
        // Two days since the last clear is under the three-day limit, so destroy leaves the cache
        // and the stored time as they were.
        long recent = System.currentTimeMillis() - 2 * day;
        config.setLastClearWebViewTime(recent);
        ActivityController<NewsWebActivity> c = open();
        ShadowWebView web = web(c.get());
        c.pause().stop().destroy();
        assertFalse(web.wasClearCacheCalled());
        assertEquals(recent, config.getLastClearWebViewTime());

        // Four days back is past the limit, so destroy clears the cache and stores a time later
        // than recent.
        config.setLastClearWebViewTime(recent - 2 * day);
        c = open();
        web = web(c.get());
        c.pause().stop().destroy();
        assertTrue(web.wasClearCacheCalled());
        assertTrue(config.getLastClearWebViewTime() > recent);
    }
}
