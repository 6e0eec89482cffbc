/*
 * Robolectric tests for the web game screen: the URL its web view loads for guests and signed-in
 * users, and the session request that adds a sid. They also cover the JavaScript login bridge, the
 * handling of links and failed loads, and back navigation. A session server is started for each
 * test, and the property holding its address is cleared afterwards so the next test starts without
 * it. Session answers arrive asynchronously, so awaitSession polls the main looper until the page
 * loads something new or the error view shows.
 */
package com.alterel.h5webgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebViewClient;

import com.alterel.hpsharelib.base.util.net.UserUtils;
import com.yh.android.security.R;
import com.cm.plugincluster.stub.PluginStubActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class H5WebGameActivityTest {
    /**
     * Signed-in loads add the session id to this URL as an extra sid parameter.
     */
    private static final String GAME = "https://h5weapp.afander.com/index.html?ADTAG=ag.pqlk6&appid=YOUR_APP_ID&l=dcK1401";

    private SessionServerStub server;

    @Before
    public void startServer() throws Exception {
        // New for each test; for the token t1 it answers with the sid sid-t1.
        server = new SessionServerStub();
    }

    @After
    public void stopServer() {
        server.stop();
        // Some tests clear and restore this property themselves; clearing it here keeps one test's
        // address from reaching the next.
        System.clearProperty(RequestUrl2Service.SERVER_SETTING);
    }

    private static ShadowWebView web(H5WebGameActivity a) {
        return shadowOf(a.webView);
    }

    /** Runs the main looper until the session answer has come back from the server. */
    private static void awaitSession(H5WebGameActivity a, String before) throws InterruptedException {
        // Stops when the loaded URL differs from before or the error view shows, or after 200
        // rounds of 20 ms, about 4 s; the caller's assertion then reports the outcome.
        for (int i = 0; i < 200 && java.util.Objects.equals(before, web(a).getLastLoadedUrl())
                && a.findViewById(R.id.refresh_notify_view).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    private static boolean shows(H5WebGameActivity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void guestLoadsTheGameWithoutSession() {
        H5WebGameActivity a = Robolectric.setupActivity(H5WebGameActivity.class);
        // Guests load the bare URL, with no sid.
        assertEquals(GAME, web(a).getLastLoadedUrl());
        // The page reaches the login bridge under the name cm_login.
        assertTrue(web(a).getJavascriptInterface("cm_login") instanceof H5WebGameActivity.JSInterface);
    }

    @Test
    public void signedInLoadsWithTheServersSid() throws Exception {
        UserUtils.setToken("t1");
        H5WebGameActivity a = Robolectric.setupActivity(H5WebGameActivity.class);
        // Passing null waits for the first load, because a signed-in screen loads nothing until
        // the session answers.
        awaitSession(a, null);
        assertEquals(GAME + "&sid=sid-t1", web(a).getLastLoadedUrl());
        assertTrue(shows(a, R.id.rl_webview));
    }

    @Test
    public void loginFromThePageSignsInAndReloadsWithSidOnReturn() throws Exception {
        ActivityController<H5WebGameActivity> c = Robolectric.buildActivity(H5WebGameActivity.class).setup();
        H5WebGameActivity a = c.get();
        ((H5WebGameActivity.JSInterface) web(a).getJavascriptInterface("cm_login")).onLoginClick("");
        // The bridge call, made as the page would make it, starts sign-in through the plugin stub
        // activity and marks the user as signed in.
        Intent signIn = shadowOf(a.getApplication()).getNextStartedActivity();
        assertEquals(PluginStubActivity.class.getName(), signIn.getComponent().getClassName());
        assertTrue(UserUtils.isLogin());

        // Pause and then resume stands for the return from sign-in; resuming with a token asks for
        // a session and reloads with the new sid.
        c.pause().resume();
        awaitSession(a, GAME);
        assertEquals(GAME + "&sid=sid-" + UserUtils.getToken(), web(a).getLastLoadedUrl());
    }

    @Test
    public void appLinksOpenTheAppAndOtherLinksReloadWithReferer() {
        H5WebGameActivity a = Robolectric.setupActivity(H5WebGameActivity.class);
        WebViewClient client = web(a).getWebViewClient();
        // weixin and alipays links go to another app through a VIEW intent that carries the exact
        // URL.
        for (String url : new String[] {"weixin://wap/pay?x=1", "alipays://platformapi/startApp"}) {
            assertTrue(client.shouldOverrideUrlLoading(a.webView, url));
            Intent i = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, i.getAction());
            assertEquals(url, i.getDataString());
        }
        // Any other link is also overridden and loaded in the same view, with the site's origin
        // sent as Referer.
        assertTrue(client.shouldOverrideUrlLoading(a.webView, "https://h5weapp.afander.com/g2"));
        assertEquals("https://h5weapp.afander.com/g2", web(a).getLastLoadedUrl());
        assertEquals("https://h5weapp.afander.com", web(a).getLastAdditionalHttpHeaders().get("Referer"));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void payLinkWithoutItsAppInstalledKeepsThePage() {
        H5WebGameActivity a = Robolectric.setupActivity(H5WebGameActivity.class);
        // checkActivities makes starting an intent that nothing resolves fail, as when the pay app
        // is absent; the link is still consumed, and the page and screen stay.
        shadowOf(a.getApplication()).checkActivities(true);
        assertTrue(web(a).getWebViewClient().shouldOverrideUrlLoading(a.webView, "alipays://platformapi/startApp"));
        assertEquals(GAME, web(a).getLastLoadedUrl());
        assertFalse(a.isFinishing());
    }

    @Test
    public void errorViewStaysAfterTheFailedLoadAndRetryReloads() {
        H5WebGameActivity a = Robolectric.setupActivity(H5WebGameActivity.class);
        WebViewClient client = web(a).getWebViewClient();
        // A failed load arrives as start, then error, then finish; the error view must outlive the
        // finish callback instead of being cleared by it.
        client.onPageStarted(a.webView, GAME, null);
        client.onReceivedError(a.webView, -2, "offline", GAME + "&p=2");
        client.onPageFinished(a.webView, GAME + "&p=2");
        assertTrue(shows(a, R.id.refresh_notify_view));
        assertFalse(shows(a, R.id.rl_webview));

        a.findViewById(R.id.refresh_notify_view).performClick();
        // Retry reloads the URL that failed, not the starting one.
        assertEquals(GAME + "&p=2", web(a).getLastLoadedUrl());
        assertTrue(shows(a, R.id.loading_anim));
        client.onPageStarted(a.webView, GAME + "&p=2", null);
        client.onPageFinished(a.webView, GAME + "&p=2");
        // A clean start and finish hides the error view and shows the page.
        assertTrue(shows(a, R.id.rl_webview));
    }

    @Test
    public void backGoesThroughHistoryThenTitleCloses() {
        H5WebGameActivity a = Robolectric.setupActivity(H5WebGameActivity.class);
        // With history, the back key goes back one page instead of closing; once no history is
        // left, tapping the title closes the screen.
        web(a).setCanGoBack(true);
        a.onBackPressed();
        assertEquals(1, web(a).getGoBackInvocations());
        assertFalse(a.isFinishing());
        web(a).setCanGoBack(false);
        a.findViewById(R.id.tv_title).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void failedOrRefusedSessionShowsTheErrorViewWhoseRetryAsksAgain() throws Exception {
        UserUtils.setToken("t1");
        // Removing the address makes the first session request fail; the old value is kept so it
        // can be restored later.
        String address = System.clearProperty(RequestUrl2Service.SERVER_SETTING);
        H5WebGameActivity a = Robolectric.setupActivity(H5WebGameActivity.class);
        awaitSession(a, null);
        assertTrue(shows(a, R.id.refresh_notify_view));

        // A nonzero code and an empty sid are both treated as refused sessions.
        for (String answer : new String[] {"{\"code\":5}", "{\"code\":0,\"data\":{\"sid\":\"\"}}"}) {
            // The loading state is shown first, so each answer has to switch the screen back to
            // the error view on its own.
            a.showLoadingState();
            a.onSessionResponse(new JSONObject(answer), false);
            assertTrue(answer, shows(a, R.id.refresh_notify_view));
        }
        // No page was loaded through any of the failures.
        assertNull(web(a).getLastLoadedUrl());

        System.setProperty(RequestUrl2Service.SERVER_SETTING, address);
        // Tapping the error view asks for the session again, and this time the request reaches the
        // server.
        a.findViewById(R.id.refresh_notify_view).performClick();
        awaitSession(a, null);
        assertEquals(GAME + "&sid=sid-t1", web(a).getLastLoadedUrl());
    }

    @Test
    public void onlyWeixinAndAlipaySchemesCount() {
        // Only a URL that starts with the scheme counts; the same text inside a query, a null or
        // an empty string does not.
        assertTrue(H5WebGameActivity.isWeixinUrl("weixin://dl/business"));
        assertFalse(H5WebGameActivity.isWeixinUrl("https://a.b/?r=weixin://x"));
        assertFalse(H5WebGameActivity.isWeixinUrl(null));
        assertTrue(H5WebGameActivity.isAlipayUrl("alipays://platformapi"));
        // alipay without the s is not accepted.
        assertFalse(H5WebGameActivity.isAlipayUrl("alipay://platformapi"));
        assertFalse(H5WebGameActivity.isAlipayUrl(""));
    }
}
