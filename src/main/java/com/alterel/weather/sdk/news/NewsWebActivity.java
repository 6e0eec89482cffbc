/*
 * Shows a web page named by the launching intent in a WebView, with a loading/error flipper, a
 * progress bar, a pop-up menu for sharing or opening the page in a browser, and a footer ad.
 * onCreate checks the intent, readIntentExtras copies extras into fields, and initViews configures
 * views and the WebView before loadPage starts the request. The handler objects built with this
 * activity call back into package-visible members such as updateProgress, showContent, handleUrl
 * and openFileChooser. The integer extra "is_raiders" (raidersType) selects modes: 13 shows over
 * the lock screen, 16 lets the page take the back key, 19 hides the state flipper, and 4 prepares
 * sharing. onDestroy detaches and destroys the WebView and clears its cache at most every few
 * days.
 */
package com.alterel.weather.sdk.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alterel.base.util.concurrent.BackgroundThread;
import com.alterel.base.widget.CmNetworkStateViewFlipper;
import com.alterel.bitmapcache.AppIconImageView;
import com.alterel.bitmapcache.MyVolley;
import com.alterel.feedback.FeedbackResultEvent;
import com.alterel.hpsharelib.base.activity.EventBasedActivity;
import com.alterel.hpsharelib.base.util.hash.Md5Util;
import com.alterel.hpsharelib.base.util.net.NetworkUtil;
import com.alterel.hpsharelib.base.util.system.ConflictCommons;
import com.alterel.hpsharelib.base.util.system.DeviceUtils;
import com.alterel.hpsharelib.base.util.system.PackageUtils;
import com.alterel.hpsharelib.configmanager.ServiceConfigManager;
import com.alterel.hpsharelib.configmanager.UIConfigManager;
import com.alterel.hpsharelib.share.PublicShareDialog;
import com.alterel.hpsharelib.share.ShareHelper;
import com.alterel.hpsharelib.utils.KDBUtils;
import com.alterel.net.db.DbPath;
import com.alterel.resultpage.item.WizardComponent;
import com.alterel.resultpage.model.CMWizardModel;
import com.alterel.settings.ui.WebViewEx;
import com.alterel.ui.app.utils.MarketUtils;
import com.alterel.pluginscommonlib.PluginLog;
import com.cm.plugincluster.alterel.base.util.system.LanguageCountry;
import com.ixvatra.security.AppHolder;
import com.yh.android.security.R;

import java.io.File;
import java.net.URISyntaxException;

public class NewsWebActivity extends EventBasedActivity implements View.OnClickListener
{
    FrameLayout rootParent;
    View rootScan;
    View customView;
    Context activityContext;
    private static String webTitleExtra;
    private static String comeFromExtra;
    private static String pkgNameExtra;
    private static String fromSourceExtra;
    private static String sharePicUrlExtra;
    private static String shareTitleExtra;
    private static String shareTextExtra;
    private long lastResumeTime;
    /**
     * Set by openFileChooser and answered once in onActivityResult, then nulled so a stale
     * callback is never reused.
     */
    private ValueCallback<Uri> fileChooserCallback;
    private View shareNormalView;
    private View shareFView;
    private LinearLayout webviewLayout;
    private CmNetworkStateViewFlipper stateFlipper;
    private TextView menuButton;
    /**
     * Mode from the "is_raiders" extra, 0 when absent; any value above 0 also makes loadPage add
     * language and install parameters.
     */
    private int raidersType;
    private int fromSource;
    WebViewEx webView = null;
    private TextView titleText = null;
    ProgressBar progressBar = null;
    /**
     * Rebuilt from the intent on each readIntentExtras, then extended in place by initViews and
     * appendQueryParams before loading.
     */
    private String pageUrl = "";
    private String postData = "";
    /**
     * Cleared at the start of every loadPage.
     */
    boolean loadFailed = false;
    private String pkgName = null;
    private String webTitle = null;
    boolean isComeFrom = false;
    private String shareWebTitle = "";
    String sharePicUrl = "";
    private String shareTitleText = "";
    private String wizardDeeplink = "";
    private boolean shareDisabled = false;
    private boolean hasShare = false;
    /**
     * Goes false when the first intent's extras cannot be read, after which onNewIntent ignores
     * later intents.
     */
    private boolean securityCheckOk = true;
    WebChromeClient.CustomViewCallback customViewCallback = null;
    boolean delayImage = false;
    /**
     * Only consulted when raidersType is 16, and only if the WebView has history to go back to.
     */
    boolean pageHandlesBack = false;
    boolean skipWebBack = false;
    private boolean adShown = false;
    /**
     * Receives message 4 about 100 ms after the page reaches full progress.
     */
    private Handler handler = new MainHandler(this);
    PublicShareDialog shareDialog = null;
    String adId = "";
    private String adImageUrl = "";
    private String adTitle = "";
    String adDesc = "";
    /**
     * Progress state shared by updateProgress and computeProgress; reset() and markComplete()
     * switch it between a new load and a finished one.
     */
    LoadProgress loadProgress = new LoadProgress();
    /**
     * Created lazily by toggleMenu; MenuWidthSyncListener also reads it to size the menu rows.
     */
    PopupWindow menuPopup = null;

    /**
     * Three days in milliseconds: 1000 × 60 × 60 × 24 × 3 = 259,200,000.
     */
    private static final long CACHE_EXPIRED = 1000L * 60 * 60 * 24 * 3;

    /**
     * Intent extra keys shared by readIntentExtras and buildIntent.
     */
    static
    {
        webTitleExtra = "app_web_title";
        comeFromExtra = "app_come_from";
        shareTextExtra = "share_text";
        pkgNameExtra = "pkg_name";
        fromSourceExtra = "from_source";
        sharePicUrlExtra = "share_pic_url";
        shareTitleExtra = "share_title";
    }

    /**
     * Launches in mode 13, which onCreate uses to show over the lock screen; on API 11+ the old
     * task is cleared first, and the screensaver marker extra is added.
     */
    public static void start(Context context, String url, String title)
    {
        Intent intent = buildIntent(context, url, title, 13);
        if(intent != null)
        {
            if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            intent.putExtra("_is_from_screensaver", true);
            context.startActivity(intent);
        }
    }

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK when the starting context is not an Activity, for
     * example a service or application context.
     */
    private static Intent buildIntent(Context context, String url, String title, int type)
    {
        Intent intent = new Intent(context, NewsWebActivity.class);
        intent.putExtra("app_web_url", url);
        intent.putExtra(webTitleExtra, title);
        intent.putExtra("is_raiders", type);
        if(!(context instanceof Activity))
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * The WebView history is used before leaving: with history, mode 16 either calls the page's
     * Android_BackKey() script, closes the activity, or goes back, in that order of flags; all
     * other modes go back. Without history or without a WebView, the feedback event 6 is reported
     * when isComeFrom is set, and the activity closes.
     */
    public void onBackPressed()
    {
        if(webView != null)
        {
            if(webView.canGoBack())
            {
                if(raidersType == 16)
                {
                    if(true == pageHandlesBack)
                    {
                        webView.loadUrl("javascript: Android_BackKey()");
                    }
                    else if(true == skipWebBack)
                    {
                        super.onBackPressed();
                    }
                    else
                    {
                        webView.goBack();
                    }
                }
                else
                {
                    webView.goBack();
                }
            }
            else
            {
                if(isComeFrom)
                {
                    FeedbackResultEvent.report(this, 6);
                }
                super.onBackPressed();
            }
        }
        else
        {

            if(isComeFrom)
            {
                FeedbackResultEvent.report(this, 6);
            }
            super.onBackPressed();
        }
    }

    /**
     * Tracks one page load: progress is the highest raw value seen, smoothedProgress the highest
     * value shown, finished is true once 100 was reached.
     */
    class LoadProgress
    {
        public void reset()
        {
            finished = false;
            progress = 0;
            smoothedProgress = 0;
        }

        public void markComplete()
        {
            finished = true;
            progress = 100;
            smoothedProgress = 100;
        }

        private final int maxProgress;
        private boolean finished;
        private int progress;
        private int smoothedProgress;

        private LoadProgress()
        {
            maxProgress = 100;
            finished = false;
            progress = 0;
            smoothedProgress = 0;
        }

    }

    /**
     * Content is inflated first so initViews can find its views; both early exits finish before
     * any WebView setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_screensaver_news_web);
        try {
            // Reading any extra forces the intent's Bundle to unparcel, so malformed extras throw
            // here instead of later.
            getIntent().getStringExtra("SecurityCheck");
        }catch (Exception e) {
            securityCheckOk = false;
            this.finish();
            return;
        }

        // When KDBUtils reports the WebView as unusable, the activity closes before initViews
        // touches it.
        if (KDBUtils.isWebViewProbablyCorrupt(this)) {
            finish();
            return;
        }

        activityContext = this;
        readIntentExtras();
        // Mode 13 is the one start() uses.
        if(raidersType == 13)
        {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        initViews();
        shareDisabled = false;
    }

    protected void onResume()
    {
        super.onResume();
        lastResumeTime = System.currentTimeMillis();
        try {
            // Resumes WebView timers and scripts through reflection; any failure is ignored so the
            // lifecycle continues.
            Class.forName("android.webkit.WebView").getMethod("onResume", new Class[0]).invoke(webView, new Object[0]);
        }catch (Exception e) {

        }

        // Ad visibility is rechecked on every resume, because installed packages and ad config can
        // change while the activity is paused.
        if (footerLayout != null) {
            if (shouldShowAd() == false) {
                footerLayout.setVisibility(View.GONE);
            }
            else {
                footerLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void onPause()
    {
        super.onPause();
        try {
            Class.forName("android.webkit.WebView").getMethod("onPause", new Class[0]).invoke(webView, new Object[0]);
        }catch (Exception e) {

        }

        PluginLog.log("isShow :" + adShown);
        // adShown is set by updateProgress once the page passes 50%; clearing it here logs the
        // show once per pause.
        if (adShown) {
            PluginLog.log("report ad show");
            adShown = false;
        }
    }

    @Override
    protected void onDestroy()
    {
        // The WebView is removed from its parent before destroy(), and the cache, form data,
        // history and cookies are wiped only when isCacheExpired says the last wipe is too old,
        // with the new time saved afterwards.
        AppIconImageView.handleWhenActivityDestroy(this);
        super.onDestroy();
        // The share picture fetched by readIntentExtras is removed on a background thread.
        cleanupImageCache(sharePicUrl);
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup)parent).removeView(webView);
            }

            long now=System.currentTimeMillis();
            long last=UIConfigManager.getInstance(AppHolder.getContext()).getLastClearWebViewTime();
            if (isCacheExpired(now, last)) {
                webView.clearCache(true);
                webView.clearFormData();
                webView.clearHistory();
                CookieManager.getInstance().removeAllCookie();
                UIConfigManager.getInstance(AppHolder.getContext()).setLastClearWebViewTime(now);
            }
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    /**
     * last == 0 means never cleared, so it returns true. Example: now − last = 4 days =
     * 345,600,000 ms exceeds CACHE_EXPIRED and returns true; 1 day returns false. Before API 11
     * the limit is 48 hours, 172,800,000 ms.
     */
    private boolean isCacheExpired(long now, long last) {
        if (last == 0) {
            return true;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB && now - last > 1000*60*60*48) {
            // before API 11, clear every 48 hours
            return true;
        }
        if (now - last > CACHE_EXPIRED) {
            return true;
        }

        return false;
    }

    /**
     * 0x65 (101) is the request code openFileChooser uses; a cancelled pick or missing data
     * delivers null so the page's chooser still completes.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if(requestCode == 0x65 && fileChooserCallback != null)
        {
            Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
            fileChooserCallback.onReceiveValue(result);
            fileChooserCallback = null;
        }
    }

    /**
     * Called from onCreate and again from onNewIntent; the local pageUrl and postData shadow the
     * fields and are stored only after onExtrasReady runs.
     */
    private void readIntentExtras()
    {
        isComeFrom = getIntent().getBooleanExtra(comeFromExtra, false);
        webTitle = getIntent().getStringExtra(webTitleExtra);
        pkgName = getIntent().getStringExtra(pkgNameExtra);
        String pageUrl = getIntent().getStringExtra("app_web_url");
        String postData = getIntent().getStringExtra("app_post_data");
        fromSource = getIntent().getIntExtra(fromSourceExtra, 0);
        raidersType = getIntent().getIntExtra("is_raiders", 0);
        delayImage = getIntent().getBooleanExtra("extra_delay_image", false);
        // Share title defaults to the page title and is overwritten again by refreshShareDialog.
        shareWebTitle = webTitle;
        sharePicUrl = getIntent().getStringExtra(sharePicUrlExtra);
        shareTitleText = getIntent().getStringExtra(shareTitleExtra);
        wizardDeeplink = getIntent().getStringExtra("wizard_deeplink");
        wizardCid = getIntent().getIntExtra(
                "wizard_cid", 0);
        wizardPosid = getIntent().getIntExtra(
                "wizard_posid", 0);
        wizardStamp = getIntent().getStringExtra(
                "wizard_stamp");
        wizardNewsid = getIntent().getStringExtra(
                "wizard_newsid");
        // The share picture is fetched into the disk cache now so it is on disk before a share;
        // onDestroy cleans it up.
        if(!TextUtils.isEmpty(sharePicUrl))
        {
            MyVolley.getInstance().preLoadImageIntoDiskOnly(sharePicUrl,
                    new PreloadImageListener(this));
        }
        onExtrasReady();
        this.pageUrl = pageUrl;
        this.postData = postData;
        String pushMsgId = this.getIntent().getStringExtra("_push_msg_id");
        if (!TextUtils.isEmpty(pushMsgId)){
            NewsPushHelper.onPushMessage(pushMsgId);
        }

        lastResumeTime = System.currentTimeMillis();
    }

    /**
     * Builds views in order: the state flipper starts loading, the ad footer is set up, and the
     * page layout stays invisible until updateProgress reveals it past 50%. The WebView gets
     * JavaScript, DOM storage and wide viewport before its clients are attached and loadPage runs.
     */
    @SuppressLint({
            "SetJavaScriptEnabled", "InlinedApi", "NewApi"
    })
    private void initViews()
    {
        rootParent=findViewById(R.id.root_parent);
        rootScan=findViewById(R.id.root_scan);

        stateFlipper = findViewById(R.id.viewflipper_layout);
        setupStateFlipper();

        menuButton = findViewById(R.id.web_btn_show_menu);
        menuButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_menu_btn_selector));

        progressBar = findViewById(R.id.progressbar_Horizontal);
        titleText = findViewById(R.id.custom_title_txt);

        webView = findViewById(R.id.webview);
        webviewLayout = findViewById(R.id.webviewLayout);
        setupAdView();
        webviewLayout.setVisibility(View.INVISIBLE);
        menuButton.setVisibility(View.VISIBLE);
        if(ShareHelper.getShareCount() > 0)
        {
            hasShare = true;
        }
        else
        {
            if(-1 == pageUrl.indexOf('?'))
                pageUrl = pageUrl + "?share=0";
            else
                pageUrl = pageUrl + "&share=0";
        }
        setupShare();
        // On devices with a smart bar the menu is opened through the activity menu callback as
        // well as the button.
        if(DeviceUtils.hasSmartBar())
        {
            setNeedMenu(true);
            addToggleMenuListener(new ToggleMenuListener(this));
        }
        menuButton.setOnClickListener(new MenuButtonClickListener(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);

        // Blocks network images when the intent asks for delayed images.
        if(delayImage)
        {
            webView.getSettings().setBlockNetworkImage(true);
        }
        webView.setWebChromeClient(new WebChromeHandler(this));
        webView.setWebViewClient(new WebViewHandler(this));
        // API 11 to 16 inject a default searchBoxJavaBridge_ object into pages; it is removed
        // here.
        if(android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1
                && android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        findViewById(R.id.back_btn).setOnClickListener(new BackClickListener(this));

        updateTitle();
        loadPage();

    }

    /**
     * Mode 19 never shows the flipper; other modes start its loading animation and give it a retry
     * callback.
     */
    private void setupStateFlipper() {

        if (raidersType == 19) {
            stateFlipper.setVisibility(View.GONE);
        } else {
            stateFlipper.setRequestLoadCB(new LoadRequestListener(this));
            stateFlipper.startLoading();
            stateFlipper.setVisibility(View.VISIBLE);
            stateFlipper.setLoadingText(getString(R.string.market_picks_net_loading_hotword));
        }
    }

    /**
     * Ignores new intents when the first one failed or this one's extras cannot be unparceled;
     * otherwise it replaces the intent and reloads without rebuilding views.
     */
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        if (securityCheckOk == false) {
            return;
        }
        try {
            intent.getStringExtra("SecurityCheck");
        }catch (Exception e) {
            return;
        }
        setIntent(intent);
        readIntentExtras();
        loadPage();
        updateTitle();
    }

    /**
     * Opens the system picker for any openable file; the result comes back through
     * onActivityResult with code 0x65.
     */
    void openFileChooser(ValueCallback<Uri> callback)
    {
        fileChooserCallback = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(Intent.createChooser(intent, "File Browser"), 0x65);
    }

    /**
     * Does nothing for an empty URL. With post data the URL is requested by POST, using the bytes
     * of postData in the platform default charset; otherwise a GET is made.
     */
    final void loadPage()
    {
        if(!TextUtils.isEmpty(pageUrl))
        {
            loadFailed = false;
            if(isRaidersEntry())
                appendQueryParams();
            if(!TextUtils.isEmpty(postData))
                webView.postUrl(pageUrl, postData.getBytes());
            else
                webView.loadUrl(pageUrl);
        }
    }

    private void updateTitle()
    {
        if(titleText != null)
        {
            if(webTitle != null)
            {
                titleText.setText(webTitle);
            }
        }
    }

    /**
     * Mode 19 keeps the flipper hidden even while loading.
     */
    protected void showLoading()
    {
        if(stateFlipper != null)
        {
            if(raidersType == 19)
            {
                stateFlipper.setVisibility(View.GONE);
            }
            else
            {
                stateFlipper.setVisibility(View.VISIBLE);
                stateFlipper.startLoading();
            }
        }
    }
    /**
     * Skipped once the activity is finishing, so late WebView callbacks do not touch views being
     * torn down.
     */
    protected void showContent() {
        if (!isFinishing()) {
            if (webView != null) {
                webView.setVisibility(View.VISIBLE);
            }

            if (stateFlipper != null) {
                stateFlipper.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides the WebView and shows the flipper's error state, except in mode 19 where the flipper
     * stays hidden.
     */
    protected void showError() {
        if (!isFinishing()) {
            if (webView != null) {
                webView.setVisibility(View.GONE);
            }

            if (this.stateFlipper != null) {
                if (raidersType == 19) {
                    stateFlipper.setVisibility(View.GONE);
                }
                else {
                    stateFlipper.setVisibility(View.VISIBLE);
                    stateFlipper.showLoadError();
                }
            }
        }
    }

    /**
     * Joins the selected language and country with an underscore. Example: "en" and "US" give
     * "en_US"; an empty country gives just "en".
     */
    private String getLanguageTag()
    {
        LanguageCountry lc = ServiceConfigManager.getInstance(this).getLanguageSelected(this);
        String lang = lc.getLanguage();
        String country = lc.getCountry();
        if(!TextUtils.isEmpty(country))
            lang = lang + "_" + country;
        return lang;
    }

    private boolean isRaidersEntry()
    {
        return raidersType > 0;
    }

    private void appendQueryParams()
    {
        if(pageUrl.contains("?"))
            pageUrl = pageUrl + "&language=" + getLanguageTag();
        else
            pageUrl = pageUrl + "?language=" + getLanguageTag();
        pageUrl = pageUrl + "&isinstall=" + PackageUtils.isHasPackage(this, pkgName);
    }

    /**
     * Empty or unparsable deeplinks are ignored; action type 6 shares the current page, any other
     * action opens through WizardComponent with source "wizd.news".
     */
    void handleWizard(String wizard)
    {
        if(!TextUtils.isEmpty(wizard))
        {
            CMWizardModel model = CMWizardModel.fromDeeplink(wizard);
            if(model != null)
            {
                if(6 == model.getActionType())
                    shareContent(shareWebTitle, sharePicUrl, shareTitleText);
                else
                    new WizardComponent(model).open(this, 0, "wizd.news");
            }
        }
    }

    /**
     * The CN build always gets a share dialog; mode 4 with share targets also refreshes the title
     * and creates one if missing.
     */
    private void setupShare() {
        if(ConflictCommons.isCNVersion())
        {
            shareDialog = new PublicShareDialog();
        }
        if(4 == raidersType && hasShare)
        {
            refreshShareDialog();
        }
    }

    /**
     * A dialog is created only when none exists and either the build is CN or sharing is not
     * disabled.
     */
    private void refreshShareDialog() {
        shareWebTitle = webTitle;
        if(shareDialog == null && (ConflictCommons.isCNVersion() || !shareDisabled))
        {
            shareDialog = new PublicShareDialog();
        }
    }

    /**
     * Callers pass the page title as the first argument; an empty title stops here. Unless sharing
     * is disabled outside the CN build, both share entries in the menu are then hidden.
     */
    private void shareContent(String url, String picUrl, String text) {
        if(TextUtils.isEmpty(url)) 
            return ;
        File file;
        if(!TextUtils.isEmpty(picUrl)){
            file = new File(DbPath.getPictureParentDir() + Md5Util.getStringMd5(picUrl));
            if((file != null && file.exists() && file.isFile())){
                file.getAbsolutePath();
            }
        }
        
        if(shareDisabled && !ConflictCommons.isCNVersion())
        {
            return;
        }
        else
        {
            if(shareFView != null)
            {
                shareFView.setVisibility(View.GONE);
            }
            if(shareNormalView != null)
            {
                shareNormalView.setVisibility(View.GONE);
            }
            return;
        }
    }

    /**
     * All four ad fields must be non-empty and a share dialog must exist before the image is
     * requested.
     */
    final void loadAdImage()
    {
        if(!TextUtils.isEmpty(adId) && !TextUtils.isEmpty(adImageUrl) && 
           !TextUtils.isEmpty(adTitle) && !TextUtils.isEmpty(adDesc) && shareDialog != null)
        {
            MyVolley.getInstance().getImageLoader().get(adImageUrl, new AdImageListener(this));
        }
    }

    final String getAdText()
    {
        return adTitle + " " + adDesc;
    }

    /**
     * Progress only moves forward: values not above the stored raw progress are ignored. Example:
     * raw 30 shows 36; raw 60 shows 66, which passes 50, so the page layout appears and the
     * flipper stops. Once the shown value reaches 100, message 4 is posted after 100 ms and
     * markComplete pins progress at 100, so later reports of 100 or less are ignored until reset.
     */
    void updateProgress(int progress)
    {
        if(loadProgress.progress < progress)
        {
            loadProgress.progress = progress;
            int smoothedProgress = computeProgress(progress, 100);
            PluginLog.log(String.format("WebView 进度 : %1d", smoothedProgress));
            if(smoothedProgress >= 0)
            {
                if(smoothedProgress > 50)
                {
                    if(raidersType == 16)
                        findViewById(R.id.firewall_call_linear_title).setVisibility(View.GONE);
                    webviewLayout.setVisibility(View.VISIBLE);
                    stateFlipper.stopLoading();
                    adShown = true;
                }
                progressBar.setProgress(smoothedProgress);
                if(smoothedProgress >= 100)
                {
                    Message message = new Message();
                    message.what = 4;
                    handler.sendMessageDelayed(message, 100L);
                    loadProgress.markComplete();
                }
                else
                if(!loadProgress.finished)
                    progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * With maxProgress 100: threshold 40, lowScale (int)(40/1.2) = 33, highScale 50. Raw 0–33 are
     * scaled by 1.2 and capped at 40 (33 gives 39); 34–50 pass unchanged; 51–99 are scaled by 1.1
     * (91 gives 100, 95 gives 104 and is capped to 100). The result never drops below the last
     * shown value, so raw 34 after 39 still shows 39. Returns −1 for a negative progress or a
     * non-positive maximum.
     */
    private int computeProgress(int progress, int maxProgress)
    {
        int smoothedProgress = -1;
        if(maxProgress > 0 && progress >= 0)
        {
            smoothedProgress = progress;
            if(progress < maxProgress)
            {
                int smoothThreshold = (int)(maxProgress * 0.4);
                int lowScale = (int)(smoothThreshold / 1.2F);
                int highScale = (int)(maxProgress * 0.5);
                if(progress <= lowScale)
                {
                    smoothedProgress = (int)(1.2F * progress);
                    if(smoothedProgress > smoothThreshold)
                        smoothedProgress = smoothThreshold;
                } else
                if(lowScale < progress && progress <= highScale)
                    smoothedProgress = progress;
                else
                    smoothedProgress = (int)(1.1F * progress);
            }
            if(smoothedProgress > maxProgress)
                smoothedProgress = maxProgress;
            if(loadProgress.smoothedProgress > smoothedProgress)
                smoothedProgress = loadProgress.smoothedProgress;
            else
                loadProgress.smoothedProgress = smoothedProgress;
        }
        return smoothedProgress;
    }

    /**
     * The offsets use integer division. Example: a button 120 px wide and 40 px high gives x =
     * 120/50*8 = 16 and y = 13*40/10 = 52 from the top-right corner.
     */
    final void toggleMenu()
    {
        if(menuPopup == null)
            createMenu();
        if(menuPopup.isShowing())
        {
            menuPopup.dismiss();
        }
        else
        {
            menuPopup.showAtLocation(menuButton,
                    Gravity.TOP | Gravity.RIGHT, menuButton.getWidth() / 50 * 8, (13 * menuButton.getHeight()) / 10);
        }
    }

    /**
     * Builds the pop-up once. The true focusable flag lets it take key events for MenuKeyListener,
     * and outside touches are allowed. The pre-draw listener keeps row widths equal.
     */
    final void createMenu()
    {
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View appWebMenuLayout = inflater.inflate(R.layout.appweb_menu, null);
        if(DeviceUtils.hasSmartBar())
            appWebMenuLayout.setBackgroundResource(R.drawable.shape_round_corner);
        else
            appWebMenuLayout.setBackgroundResource(R.drawable.menuicon_bkg);
        updateShareVisibility(appWebMenuLayout);
        menuPopup = new PopupWindow(appWebMenuLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        menuPopup.setBackgroundDrawable(null);
        menuPopup.setAnimationStyle(com.cmcm.ad.R.style.menushow);
        menuPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        menuPopup.setTouchable(true);
        menuPopup.setOutsideTouchable(true);
        appWebMenuLayout.getViewTreeObserver().addOnPreDrawListener(new MenuWidthSyncListener(this));
        appWebMenuLayout.setFocusableInTouchMode(true);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The menu view forwards touches anywhere on the screen to the root layout.
        TouchDelegate delegate = new TouchDelegate(new Rect(0, 0, dm.widthPixels, dm.heightPixels), findViewById(R.id.root_parent));
        appWebMenuLayout.setTouchDelegate(delegate);
        appWebMenuLayout.setOnTouchListener(new MenuTouchListener(this));
        appWebMenuLayout.setOnKeyListener(new MenuKeyListener(this));
        shareNormalView = appWebMenuLayout.findViewById(R.id.share_normal);
        shareFView = appWebMenuLayout.findViewById(R.id.share_f);

        shareFView.setOnClickListener(this);
        shareNormalView.setOnClickListener(this);
        appWebMenuLayout.findViewById(R.id.browser).setOnClickListener(this);
        menuPopup.update();
        // This runs after updateShareVisibility and hides both share entries again unless sharing
        // is disabled outside the CN build.
        if(!shareDisabled || ConflictCommons.isCNVersion())
        {
            if(shareFView != null)
            {
                shareFView.setVisibility(View.GONE);
            }
            if(shareNormalView != null)
            {
                shareNormalView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Without share targets, both share entries and their divider are hidden. Otherwise the normal
     * entry shows, and it is swapped for share_f when sharing is disabled outside the CN build.
     */
    public void updateShareVisibility(View menuView)
    {
        if(!hasShare)
        {
            menuView.findViewById(R.id.share_normal).setVisibility(View.GONE);
            menuView.findViewById(R.id.share_f).setVisibility(View.GONE);
            menuView.findViewById(R.id.splite_share).setVisibility(View.GONE);
        }
        else
        {
            menuView.findViewById(R.id.share_normal).setVisibility(View.VISIBLE);
            menuView.findViewById(R.id.splite_share).setVisibility(View.VISIBLE);
            if(shareDisabled && !ConflictCommons.isCNVersion())
            {
                menuView.findViewById(R.id.share_normal).setVisibility(View.GONE);
                menuView.findViewById(R.id.share_f).setVisibility(View.VISIBLE);
            }
        }
    }

    private void openInBrowser()
    {
        NetworkUtil.jumpBrowserByCMCM(pageUrl, this);
    }

    /**
     * The pop-up is dismissed before acting; shares report action 3 and browser opens report
     * action 4.
     */
    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.share_normal:
            case R.id.share_f:
                if(menuPopup != null)
                    menuPopup.dismiss();
                shareContent(shareWebTitle, sharePicUrl, shareTitleText);
                reportClick(3);
                break;
            case R.id.browser:
                if(menuPopup != null)
                    menuPopup.dismiss();
                openInBrowser();
                reportClick(4);
                break;
            default:
                break;
        }
    }

    final boolean isWeixinUrl(String url)
    {
        return !TextUtils.isEmpty(url) && url.contains("weixin://");
    }

    /**
     * Returns true only when the URL was handed to another app or must not load in the WebView:
     * unparsable URIs, mms, view of file or ftp, and view of http or https all return false, rtsp
     * returns true without launching, and anything else is started through startActivityIfNeeded.
     */
    public boolean handleUrl(String url)
    {
        boolean success = false;
        Intent intent = null;
        try
        {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        }
        catch(URISyntaxException uriSyntaxException)
        {
            return success;
 
        }
        // BROWSABLE plus a cleared component limits the intent to activities that accept links
        // from browsers.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        // a selector could otherwise redirect the intent to a non-browsable component
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
            intent.setSelector(null);
        if(intent.getDataString() != null && intent.getDataString().startsWith("mms://"))
            return success;
        if(intent.getDataString() != null && intent.getDataString().startsWith("rtsp://"))
        {
            return true;
        }
        if(!(Intent.ACTION_VIEW.equals(intent.getAction()) && (url.startsWith("file://") || url.startsWith("ftp://"))))
        {
            if(Intent.ACTION_VIEW.equals(intent.getAction()) && (url.startsWith("http://") || url.startsWith("https://")))
            {
                return success;
            }
            else
            {
                try
                {
                    // A missing handler or a permission refusal leaves success false instead of
                    // crashing.
                    if(startActivityIfNeeded(intent, -1))
                        success = true;
                }
                catch(ActivityNotFoundException ex) {
                    
                }
                catch(SecurityException ex) {
                    
                }
                return success;
            }
        } else
        {
            return success;
        }
    }

    private void onExtrasReady() {
    }

    private void reportClick(final int action) {
    }

    /**
     * The bitmap write runs on the background thread, off the UI thread.
     */
    void saveBitmap(Bitmap bitmap, String url) {
        BackgroundThread.post(new SaveBitmapTask(this, bitmap, url));
    }

    private void cleanupImageCache(String url) {
        if (!TextUtils.isEmpty(url)) {
            BackgroundThread.post(new ImageCacheCleanupTask(this, url));
        }
    }

    /**
     * The footer ad shows only when NewsAdConfig enables it and the target package is not
     * installed.
     */
    private boolean shouldShowAd(){
        return !PackageUtils.isHasPackage(getApplicationContext(), "com.cmcm.newsindia") && NewsAdConfig.isAdEnabled();
    }
    /* ad layout*/

    private View footerLayout;

    /**
     * Text comes from NewsAdConfig with built-in fallbacks, and the icon uses a bundled drawable
     * until the remote one loads.
     */
    private void setupAdView() {
        footerLayout = findViewById(R.id.footer_layout);
        if(shouldShowAd() == false)
        {
            footerLayout.setVisibility(View.GONE);
        }
        else
        {
            footerLayout.setVisibility(View.VISIBLE);
        }
        AppIconImageView iconImg = findViewById(R.id.ad_icon1);
        TextView adTitleView = findViewById(R.id.ad_title1);
        TextView adDescView = findViewById(R.id.ad_desc1);
        Button adBtn = findViewById(R.id.ad_btn1);

        String iconUrl = NewsAdConfig.getIconUrl();

        adTitleView.setText(NewsAdConfig.getTitle("Insta News"));
        adDescView.setText(NewsAdConfig.getDesc("Deliver the latest stories"));
        adBtn.setText(NewsAdConfig.getButtonText("Download"));

        // load icon
        iconImg.setDefaultImageResId(R.drawable.screensaver_news_webview_ad_icon);
        iconImg.build(iconUrl,true,null);

        adBtn.setOnClickListener(new AdClickListener(this));

        footerLayout.setOnClickListener(new FooterClickListener(this));

    }

    /**
     * Opens the configured download URL, falling back to the built-in store link.
     */
    final void openAppStoreLink() {
        MarketUtils.openUrl(
                this, NewsAdConfig.getDownloadUrl("https://play.google.com/store/apps/details?id=com.cmcm.newsindia&referrer=utm_source%3D20150000"));
    }

    /**
     * Read from the wizard extras in readIntentExtras and default to 0 or empty before that.
     */
    private int wizardCid = 0;
    private int wizardPosid = 0;
    private String wizardStamp = "";
    private String wizardNewsid = "";
}
