/*
 * Hosts an HTML5 game in a WebView that is built in code inside the rl_webview container, and
 * switches between three panels (loading flipper, error view, web container) as pages start,
 * finish or fail. onCreate builds the views, shows loading, then loadGame picks a path: a
 * logged-out user gets the fixed game URL at once, while a logged-in user first gets a session
 * from RequestUrl2Service, whose sid onSessionResponse appends to the URL. The page's cm_login
 * bridge sets loginFlag, and the next onResume, if the user is logged in by then, requests a fresh
 * session and rebuilds the WebView before loading. Navigation stays in the WebView with a Referer
 * header, except the two schemes handed to other apps.
 */
package com.alterel.h5webgame;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.alterel.base.widget.CmNetworkStateViewFlipper;
import com.alterel.hpcommonlib.webview.BaseWebView;
import com.alterel.hpsharelib.base.util.HostHelper;
import com.alterel.hpsharelib.base.util.net.UserUtils;
import com.alterel.ui.app.widget.RefreshNotifyView;
import com.cm.plugincluster.spec.CommanderManager;
import com.yh.android.security.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class H5WebGameActivity extends Activity implements View.OnClickListener{

    /**
     * Created lazily by requestSession and reused for later requests; cancelled in onDestroy.
     */
    private RequestUrl2Service requestService;

    private CmNetworkStateViewFlipper loadingFlipper;

    private RefreshNotifyView refreshNotifyView;

    BaseWebView webView;

    /**
     * Last URL that started loading or failed, written by GameWebViewClient.
     */
    String currentUrl;

    /**
     * Reset on every page start and set by onReceivedError, so onPageFinished for a failed load
     * leaves the error view showing instead of revealing the web container.
     */
    boolean loadFailed = false;

    /**
     * Written from the JavaScript bridge, which WebView calls off the main thread, and read and
     * cleared on the main thread in onResume.
     */
    boolean loginFlag = false;

    private RelativeLayout webContainer = null;

    public static boolean isWeixinUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            return url.startsWith("weixin://");
        }
    }

    public static boolean isAlipayUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            return url.startsWith("alipays://");
        }
    }

    /**
     * Returns true for any non-empty URL even when no activity can open it.
     * shouldOverrideUrlLoading therefore still reports the navigation as handled, and the WebView
     * never tries to load the scheme itself.
     */
    public boolean openExternalUrl(String loadUrl) {
        if (TextUtils.isEmpty(loadUrl)) {
            return false;
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(loadUrl));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_h5_web_game);

        // Order matters: initViews must create the WebView before loadGame, which does nothing
        // while webView is null.
        initViews();
        showLoadingState();
        loadGame();
    }

    private void initViews() {
        bindViews();
        setupWebView();
        setupLoading();
        setupErrorView();
    }

    private void bindViews() {
        webContainer = findViewById(R.id.rl_webview);
        findViewById(R.id.tv_title).setOnClickListener(this);
    }

    private void setupWebView() {
        createWebView();
        configureWebSettings();
    }

    /**
     * Builds a fresh full-size WebView on every call, because the session reload destroys the old
     * one and calls setupWebView again. The bridge and the client are attached here for that
     * reason. If the container is missing, webView stays null and loadGame does nothing.
     */
    private void createWebView() {
        if (webContainer != null) {
            webContainer.removeAllViews();
            webView = new BaseWebView(this);
            webView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
            webView.setScrollbarFadingEnabled(true);
            webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
            webView.addJavascriptInterface(new JSInterface(),"cm_login");

            webView.setWebViewClient(new GameWebViewClient());
            webContainer.addView(webView);
        }
    }

    /**
     * Exposed to the page as "cm_login"; starts the login flow and remembers to reload the game on resume.
     */
    public class JSInterface {
        @JavascriptInterface
        public void onLoginClick(String msg) {
            Log.e("lihua","onLoginClick H5Web ");
            // The command's result is unboxed into loginFlag. When it is true, the next onResume
            // checks the login state and reloads with a new session.
            loginFlag = (Boolean) CommanderManager.invokeCommand(1048680,
                    null,
                    HostHelper.getAppContext(), 2,29);
            Log.e("lihua","onLoginClick mbLoginFlag : "+loginFlag);
        }
    }

    @TargetApi (Build.VERSION_CODES.LOLLIPOP)
    private void configureWebSettings() {
        if (webView != null) {
            WebSettings webSettings = webView.getSettings();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Remote debugging of WebView contents is switched on only when the app itself is
                // built debuggable.
                if ((0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE))) {
                    WebView.setWebContentsDebuggingEnabled(true);
                }
            }

            webSettings.setJavaScriptEnabled(true);
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setSaveFormData(true);
            webSettings.setSavePassword(true);
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
            webSettings.setSupportZoom(true);
            webSettings.setSupportMultipleWindows(true);

            webSettings.setAppCacheEnabled(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setDomStorageEnabled(true);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Compatibility mode lets an HTTPS page load some HTTP subresources instead of
                // blocking all of them.
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
                webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
            }

            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);

        }
    }

    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }

    /**
     * Shared by the back key and the title view. It steps back through the WebView history first,
     * and finishes the activity only when there is no history or no WebView.
     */
    private void goBackOrFinish() {
        if (webView == null) {
            finish();
        } else {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title:
                goBackOrFinish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (requestService != null) {
            requestService.cancel();
        }
        if (webView != null) {
            webContainer.removeView(webView);
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the login check, so a login the user abandoned does not cause
        // a reload on any later resume.
        if (loginFlag) {
            loginFlag = false;
            if (UserUtils.isLogin()) {
                requestSession(true);
            }
        }
        if (webView != null) {
            webView.onResume();
            // resumeTimers and pauseTimers act on every WebView in the process, not only this one.
            webView.resumeTimers();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
            webView.pauseTimers();
        }
    }

    /**
     * The reload flag travels through SessionCallback back into onSessionResponse as isReload.
     */
    private void requestSession(final boolean reload) {
        if (requestService == null) {
            requestService = new RequestUrl2Service();
        }
        requestService.request(new SessionCallback(this, reload));
    }

    final void onSessionResponse(JSONObject response, boolean isReload) {
        try {
            // A null response, a non-zero code, missing data, an empty sid or a JSON error all end
            // in the error view.
            if (response == null || TextUtils.isEmpty(response.toString())) {
                showErrorState();
                return;
            }
            // optInt yields 0 when code is absent, so a response of {"data":{"sid":"x"}} counts as
            // success and loads with sid=x. If data is missing, getJSONObject throws, and the
            // catch below shows the error view.
            int code = response.optInt("code");
            if (code == 0) {
                JSONObject data = response.getJSONObject("data");
                String sid = data.optString("sid");
                if (TextUtils.isEmpty(sid)) {
                    showErrorState();
                } else {
                    // On reload the old WebView is torn down and a new one is built and
                    // configured. The logged-in game therefore starts with empty history, and back
                    // cannot return to the logged-out page.
                    if (isReload) {
                        webContainer.removeView(webView);
                        webView.destroy();
                        webView = null;
                        setupWebView();
                    }
                    // Same URL as the logged-out path in loadGame, plus the sid parameter.
                    String loadUrl = "https://h5weapp.afander.com/index.html"
                            + "?ADTAG=ag.pqlk6"
                            + "&appid=YOUR_APP_ID"
                            + "&l=dcK1401"
                            + "&sid=" + sid;
                    webView.loadUrl(loadUrl);
                    // The web view is shown at once, but the onPageStarted that follows switches
                    // back to loading until the page finishes.
                    showWebState();
                }
            } else {
                showErrorState();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showErrorState();
        }
    }

    /**
     * Logged-out users load the game immediately. Logged-in users wait for the session request,
     * and the loading view set in onCreate stays until onSessionResponse or the page callbacks
     * change it.
     */
    void loadGame() {
        if (webView != null) {
            if (UserUtils.isLogin()) {
                requestSession(false);
            } else {
                String loadUrl = "https://h5weapp.afander.com/index.html"
                        + "?ADTAG=ag.pqlk6"
                        + "&appid=YOUR_APP_ID"
                        + "&l=dcK1401";
                webView.loadUrl(loadUrl);
            }
        }
    }

    class GameWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            boolean result;
            // Every other URL is reloaded in this WebView with an explicit Referer header and
            // reported as handled, so the WebView does not load it a second time without the
            // header.
            if (!isWeixinUrl(url) && !isAlipayUrl(url)) {
                Map<String,String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("Referer","https://h5weapp.afander.com");
                view.loadUrl(url,extraHeaders);
                result = true;
            } else {
                result = openExternalUrl(url);
            }

            return result;
        }

        /**
         * True when some installed activity resolves a VIEW intent for that scheme URI.
         */
        public boolean checkAliPayInstalled() {
            Uri uri = Uri.parse("alipays://platformapi/startApp");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            return intent.resolveActivity(getPackageManager()) != null;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            loadFailed = false;
            currentUrl = url;
            // Every new page start hides the web container behind the loading view until
            // onPageFinished or onReceivedError decides the outcome.
            showLoadingState();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (!loadFailed) {
                showWebState();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            currentUrl = failingUrl;
            loadFailed = true;
            showErrorState();
        }
    }

    /**
     * Each show method makes exactly one of the loading flipper, error view and web container
     * visible. All of them do nothing once the activity is finishing, and the null checks let them
     * run before the views are bound.
     */
    final void showLoadingState() {
        if (!isFinishing()) {
            if (refreshNotifyView != null) {
                refreshNotifyView.setVisibility(View.GONE);
            }
            if (webContainer != null) {
                webContainer.setVisibility(View.GONE);
            }
            if (loadingFlipper != null) {
                loadingFlipper.setVisibility(View.VISIBLE);
                // Loading restarts each time this view is shown; the other two states only hide
                // the flipper.
                loadingFlipper.startLoading();
            }
        }
    }

    final void showErrorState() {
        if (!isFinishing()) {
            if (loadingFlipper != null) {
                loadingFlipper.setVisibility(View.GONE);
            }
            if (webContainer != null) {
                webContainer.setVisibility(View.GONE);
            }
            if (refreshNotifyView != null) {
                refreshNotifyView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showWebState() {
        if (!isFinishing()) {
            if (loadingFlipper != null) {
                loadingFlipper.setVisibility(View.GONE);
            }
            if (refreshNotifyView != null) {
                refreshNotifyView.setVisibility(View.GONE);
            }
            if (webContainer != null) {
                webContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Must run after setContentView, because refresh_notify_view is used here without a null
     * check.
     */
    private void setupErrorView() {
        refreshNotifyView = findViewById(R.id.refresh_notify_view);
        refreshNotifyView.setRefreshImage(R.drawable.cm_all_net_error_icon);
        refreshNotifyView.setRefreshText(R.string.cm_net_error_text);
        refreshNotifyView.setRefreshEnabled(true);
        refreshNotifyView.setOnRefreshClick(new RefreshClickListener(this));
    }

    /**
     * Like setupErrorView, this relies on setContentView having inflated loading_anim.
     */
    private void setupLoading() {
        loadingFlipper = findViewById(R.id.loading_anim);
        loadingFlipper.startLoading();
        loadingFlipper.setVisibility(View.VISIBLE);
        loadingFlipper.setLoadingText(getString(R.string.market_picks_net_loading_hotword));
    }
}
