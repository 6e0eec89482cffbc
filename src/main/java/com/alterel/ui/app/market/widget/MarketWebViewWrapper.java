/*
 * Hosts a WebView inside an inflated page layout and drives it for an Activity. The constructor
 * parses the launching Intent into fields, then builds the views, picks a JavaScript bridge and
 * settings from the integer page mode, and loads the URL. The host forwards back presses, resume,
 * pause, new intents, activity results and destroy to the matching public methods. It must call
 * onDestroy so the WebView, the download listener and the broadcast receiver are released. Page
 * script talks back through LocalJSNotify, whose calls either act directly or post debounced
 * message codes to the shared handler. Loading progress is reshaped and kept non-decreasing
 * through ProgressState before it reaches the progress bar.
 */
package com.alterel.ui.app.market.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alterel.action.ActionReporter;
import com.alterel.base.util.concurrent.BackgroundThread;
import com.alterel.base.widget.CmNetworkStateViewFlipper;
import com.alterel.bitmapcache.AppIconImageView;
import com.alterel.bitmapcache.MyVolley;
import com.alterel.hpcommonlib.utils.CMBaseReceiver;
import com.alterel.hpcommonlib.utils.CmBroadcastManager;
import com.alterel.hpsharelib.base.CleanedInfo;
import com.alterel.hpsharelib.base.Commons;
import com.alterel.hpsharelib.base.activity.BaseActivity;
import com.alterel.hpsharelib.base.util.hash.Md5Util;
import com.alterel.hpsharelib.base.util.net.NetworkUtil;
import com.alterel.hpsharelib.base.util.system.ComponentUtils;
import com.alterel.hpsharelib.base.util.system.ConflictCommons;
import com.alterel.hpsharelib.base.util.system.DeviceUtils;
import com.alterel.base.util.system.DimenUtils;
import com.alterel.hpsharelib.base.util.system.LauncherUtil;
import com.alterel.hpsharelib.base.util.system.PackageUtils;
import com.alterel.hpsharelib.base.util.ui.UIUtils;
import com.alterel.hpsharelib.boost.process.util.ProcessInfoHelper;
import com.alterel.hpsharelib.configmanager.ServiceConfigManager;
import com.alterel.hpsharelib.configmanager.UIConfigManager;
import com.alterel.hpsharelib.market.transport.MarketHttpConfig;
import com.alterel.hpsharelib.report.BaseTracer;
import com.alterel.hpsharelib.resultpage.plugin.ResultPagePluginDelegate;
import com.alterel.hpsharelib.share.PublicShareDialog;
import com.alterel.hpsharelib.share.ShareHelper;
import com.alterel.hpsharelib.ui.app.market.Ad;
import com.alterel.hpsharelib.utils.CMDownloadManager;
import com.alterel.hpsharelib.utils.DownloadTipDialog;
import com.alterel.hpsharelib.utils.KDBUtils;
import com.alterel.hpsharelib.utils.ResultLogger;
import com.alterel.net.db.DbPath;
import com.alterel.recommendapps.RecommendAppHelper;
import com.alterel.resultpage.item.WizardComponent;
import com.alterel.resultpage.model.CMWizardModel;
import com.alterel.settings.ui.WebViewEx;
import com.alterel.stat.http.UrlReporter;
import com.alterel.ui.app.market.activity.MarketAppWebActivity;
import com.alterel.ui.app.market.activity.UploadImageTask;
import com.alterel.ui.app.market.config.MarketConfig;
import com.alterel.ui.app.report.AppOpenReporter;
import com.alterel.ui.app.report.WebStatReporter;
import com.alterel.ui.app.utils.MarketUtils;
import com.alterel.ui.app.widget.RefreshNotifyView;
import com.alterel.util.DeeplinkHelper;
import com.alterel.util.JunkSizeMgr;
import com.alterel.weather.sdk.news.NewsAdConfig;
import com.alterel.weather.sdk.news.NewsPushHelper;
import com.alterel.web.progress.ProgressFormatter;
import com.cm.plugincluster.ad.AdDelegate;
import com.cm.plugincluster.alterel.base.util.system.LanguageCountry;
import com.cm.plugincluster.alterel.util.ParcelableJunkSizeInfo;
import com.cm.plugincluster.common.interfaces.downloader.bean.DownloadAppInfo;
import com.cm.plugincluster.common.interfaces.downloader.bean.DownloadState;
import com.cm.plugincluster.spec.CommanderManager;
import com.cm.plugincluster.spec.ICommander;
import com.ixvatra.security.AppHolder;
import com.ixvatra.security.commonfunction.FBShareWebViewActivity;
import com.utils.CommonUtils;
import com.yh.android.security.R;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the close button and the menu items, and as the touch listener
 * on the WebView for engagement reporting. All page state lives in these fields and is shared with
 * the bridge inner class and with package-level helpers that receive this instance.
 */
public class MarketWebViewWrapper implements View.OnClickListener, View.OnTouchListener {

    /**
     * Message codes posted to handler. The bridge removes any pending message with the same code
     * before posting a new one 100 ms later, so a burst of calls from the page collapses into one.
     */
    private static final int MSG_FEEDBACK = 0;
    static final int MSG_SHARE_SCORE = 1;
    static final int MSG_WEB_ACTION = 2;
    static final int MSG_DO_RCMD = 3;
    static final int MSG_PAGE_DONE = 4;
    private static final int MSG_BOOST = 5;
    static final int MSG_FINISH_ACTIVITY = 6;
    private static final int MSG_UPDATE_LOGIN = 7;

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     * CREATE_FILE answers the file chooser and REQUEST_IMAGE_UPLOAD answers the image upload task.
     */
    private static final int CREATE_FILE = 101;
    private static final int REQUEST_IMAGE_UPLOAD = 105;

    /**
     * Static, so the sequence is shared by every instance in the process. It is pre-incremented,
     * so the first download task id ends in 2.
     */
    private static int downloadSeq = 1;

    private TextView menuButton;
    /**
     * Set only for mode 8, from the intent. handleRecommendClick opens gpUrl when it is 2 and
     * downloads the recommended app when it is 1.
     */
    private int rcmdActionType;
    /**
     * Holds the page's pending file chooser callback between openFileChooser and onActivityResult,
     * and is cleared once a value has been delivered.
     */
    private ValueCallback<Uri> filePathCallback;
    /**
     * Created lazily by the bridge's downloadOrOpen or updateDownloadState and registered with
     * CMDownloadManager. destroyWebView removes it.
     */
    private WebDownloadStateListener downloadListener;
    FrameLayout rootParent;
    View rootScan;
    View extraView;
    private View footerLayout;
    private RefreshNotifyView refreshNotifyView;
    private LinearLayout webViewLayout;
    int fromSource;
    int showType;
    /**
     * Page mode read from the "is_raiders" extra. It selects the bridge name, the title text, the
     * user agent, the share menu and the back-key behaviour, and any positive value makes loadUrl
     * append language parameters.
     */
    int raidersType;
    int downloadHandleType;
    /**
     * When non-null, startDownload names the task with this prefix joined to the file name, and
     * its toast shows only the prefix.
     */
    String downloadPrefix;
    private FBShareWebViewActivity.ShareInfo shareParams;
    private UploadImageTask uploadImageTask;
    /**
     * Read by onTouch, which reports endTime minus startTime as the load duration.
     */
    long startTime;
    long endTime;
    private CmNetworkStateViewFlipper viewFlipper;
    Context context = null;
    private ViewGroup rootLayout = null;
    WebViewEx webView = null;
    private TextView titleView = null;
    /**
     * Reset to false in initView. While it is true on non-CN builds, the share dialog is not
     * created and the menu swaps the normal share item for share_f.
     */
    private boolean shareBlocked = false;
    /**
     * Set by the page through webViewJsHandleBack. In modes 16 and 23, a back press with history
     * is then handed to the page's Android_BackKey function instead of navigating back.
     */
    boolean pageHandlesBack = false;
    /**
     * In modes 16 and 23, when the page does not handle back itself, this turns a back press with
     * history into a consumed no-op.
     */
    boolean backIntercepted = false;
    boolean needsRefresh = true;
    boolean loadFailed = false;
    WebChromeClient.CustomViewCallback customViewCallback = null;
    ProgressBar progressBar = null;
    /**
     * Grows during setup. parseIntent may add deviceInfo, initWebView may add share=0, and loadUrl
     * adds language and isinstall, so jumpBrowser and directShare see the decorated form.
     */
    private String url = "";
    /**
     * When non-empty, loadUrl sends it as a POST body instead of issuing a GET.
     */
    private String postData = "";
    boolean urlLoaded = false;
    private String packageName = null;
    private String title = null;
    boolean comeFromAd = false;
    String adPosId = "";
    private String shareText = "";
    String sharePicUrl = "";
    private String shareTitle = "";
    private String wizardDeeplink = "";
    private boolean hasShare = false;
    private String gpUrl = "";
    private String reportUrl = "";
    private String rcmdDownTitle = "";
    /**
     * These three values feed ProgressFormatter when the page calls getProgress.
     */
    boolean progressType = false;
    String progressLabel = "";
    private int progressValue = 0;
    private int wizardCid = 0;
    private int wizardPosId = 0;
    private String wizardStamp = "";
    private String wizardNewsId = "";
    /**
     * When set, initWebView blocks network images for the whole session.
     */
    boolean delayImage = false;
    long createTime = 0L;
    private String lastUrl = "";
    private String pendingTitle = null;
    ICommander commander = null;
    private int titleHeight = 0;
    private int titleMarginTop = 0;
    PublicShareDialog shareDialog = null;
    String shareSubject = "";
    private String shareIconUrl = "";
    private String shareDesc = "";
    String shareExtra = "";
    /**
     * Holds the highest raw progress and the highest displayed progress, so the bar never moves
     * backwards within one load.
     */
    ProgressState progressState = new ProgressState();
    PopupWindow menuPopup = null;
    /**
     * Receives the bridge's debounced message codes and MSG_PAGE_DONE from updateProgress.
     */
    private Handler handler = new FeedbackTimeoutHandler(this);
    /**
     * Registered for two local actions only in mode 22. onDestroy unregisters it under the same
     * mode check, so both places depend on raidersType staying the same.
     */
    CMBaseReceiver receiver = new RedPacketReceiver(this);

    /**
     * All setup runs here. With a null context nothing is inflated. When the WebView check fails,
     * the layout exists but webView stays null, so later calls must tolerate a missing WebView.
     */
    public MarketWebViewWrapper(Context context, Intent intent) {
        this.context = context;
        initView(context, intent);
    }

    private void initView(Context context, Intent intent) {
        if (context != null) {
            rootLayout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.activity_app_web, null);
            // 判断是否已经有webview核心
            if (rootLayout != null && !KDBUtils.isWebViewProbablyCorrupt(context)) {
                // parseIntent must come first, because initWebView reads raidersType, url,
                // shareText and delayImage. If parseIntent finishes the activity for invalid share
                // info, url stays empty and loadUrl issues no request.
                parseIntent(intent);
                initWebView();
                createTime = System.currentTimeMillis();
                shareBlocked = false;
            }
        }
    }

    public void setCommander(ICommander commander) {
        this.commander = commander;
    }

    /**
     * Reads app_show_type from the JSON string in the app_append_msg extra. A missing extra leaves
     * showType untouched, and a malformed string or a missing key is only logged. For example
     * {"app_show_type":50018} makes every back press report action 103.
     */
    private void readShowType(Intent intent) {
        if (intent != null) {
            String json = intent.getStringExtra("app_append_msg");
            if (json != null) {
                try {
                    showType = new JSONObject(json).getInt("app_show_type");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Requires rootLayout to be non-null, because it is dereferenced without a check. Binds the
     * views, attaches the bridge for the mode, applies WebSettings and the clients, and loads the
     * URL last.
     */
    @SuppressLint({ "SetJavaScriptEnabled", "InlinedApi", "NewApi" })
    private void initWebView() {
        // Mode 15 hides the right-hand header area.
        if (15 == raidersType && rootLayout != null) {
            View rltRight = rootLayout.findViewById(R.id.right_layout);
            if (rltRight != null) {
                rltRight.setVisibility(View.GONE);
            }
        }

        Activity activity = getActivity();
        getAppResources();
        rootParent = rootLayout.findViewById(R.id.root_parent);
        rootScan = rootLayout.findViewById(R.id.root_scan);
        refreshNotifyView = rootLayout.findViewById(R.id.refresh_notify_view);
        refreshNotifyView.setRefreshImage(R.drawable.cm_all_net_error_icon);
        refreshNotifyView.setRefreshText(R.string.cm_net_error_text);
        refreshNotifyView.setRefreshEnabled(true);
        viewFlipper = rootLayout.findViewById(R.id.viewflipper_layout);
        initRefreshView();
        menuButton = rootLayout.findViewById(R.id.web_btn_show_menu);
        menuButton.setBackgroundResource(R.drawable.main_menu_btn_selector);
        progressBar = rootLayout.findViewById(R.id.progressbar_Horizontal);
        titleView = rootLayout.findViewById(R.id.custom_title_txt);

        // The WebView is created in code and added to the layout, so destroyWebView can detach it
        // from its parent before destroying it.
        webView = new WebViewEx(context);
        webViewLayout = rootLayout.findViewById(R.id.webviewLayout);
        webViewLayout.addView(webView);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(param);

        // Kept invisible until displayed progress passes 50, so the loading flipper covers the
        // blank page in the meantime.
        webViewLayout.setVisibility(View.INVISIBLE);

        rootLayout.findViewById(R.id.right_close_btn).setOnClickListener(this);

        // Touches reach onTouch for reporting only. It returns false, so the page still scrolls
        // and clicks normally.
        webView.setOnTouchListener(this);

        initFooterAd();

        // Modes 4 and 12 get the "android" bridge plus the share menu. Modes 5, 6, 7, 9, 13, 14,
        // 15, 19 and 20 get only the "android" bridge. Modes 8, 10, 16, 17, 18, 21 and 22 get it
        // with extra setup. Every other mode, including 0, exposes a bridge carrying packageName,
        // fromSource and category 2 under "cm_web_app". No bridge is attached when the context is
        // not an Activity.
        if (raidersType != 4 && raidersType != 12) {
            if (raidersType != 5 && raidersType != 6 && raidersType != 7 && raidersType != 13 && raidersType != 15
                    && raidersType != 9 && raidersType != 14 && raidersType != 19 && raidersType != 20) {
                if (raidersType == 8) {
                    // Modes 8, 17, 18, 21 and 22 hide the title bar at once. Mode 16 hides it
                    // later, once displayed progress passes 50.
                    rootLayout.findViewById(R.id.firewall_call_linear_title).setVisibility(View.GONE);
                    if (activity != null) {
                        webView.addJavascriptInterface(new LocalJSNotify(activity), "android");
                    }
                } else if (raidersType == 10) {
                    // Mode 10 uses the market user agent.
                    setUserAgent();
                    if (activity != null) {
                        webView.addJavascriptInterface(new LocalJSNotify(activity), "android");
                    }
                } else if (raidersType == 16) {
                    if (activity != null) {
                        // Setting title here, before updateTitleViews runs, replaces any title
                        // from the intent.
                        title = activity.getString(R.string.mainMenu_Community);
                        webView.addJavascriptInterface(new LocalJSNotify(activity), "android");
                    }
                } else if (raidersType == 17) {
                    rootLayout.findViewById(R.id.firewall_call_linear_title).setVisibility(View.GONE);
                    if (activity != null) {
                        webView.addJavascriptInterface(new LocalJSNotify(activity), "android");
                    }
                } else if (raidersType == 18) {
                    rootLayout.findViewById(R.id.firewall_call_linear_title).setVisibility(View.GONE);
                    if (activity != null) {
                        webView.addJavascriptInterface(new LocalJSNotify(activity), "android");
                    }
                } else if (raidersType == 21) {
                    rootLayout.findViewById(R.id.firewall_call_linear_title).setVisibility(View.GONE);
                    if (activity != null) {
                        webView.addJavascriptInterface(new LocalJSNotify(activity), "android");
                    }
                } else if (raidersType == 22) {
                    rootLayout.findViewById(R.id.firewall_call_linear_title).setVisibility(View.GONE);
                    if (activity != null) {
                        webView.addJavascriptInterface(new LocalJSNotify(activity), "android");
                    }
                    // 监听红包相关的广播
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("action_redpacket_finishscan");
                    filter.addAction("action_redpacket_finishh5");
                    if (context != null) {
                        // Registered with the application context. The matching unregister is in
                        // onDestroy.
                        CmBroadcastManager.getInstance(context.getApplicationContext())
                                .registerLocalReceiver(receiver, filter);
                    }
                } else if (activity != null) {
                    webView.addJavascriptInterface(
                            new LocalJSNotify(activity, packageName, fromSource, 2), "cm_web_app");
                }
            } else if (activity != null) {
                webView.addJavascriptInterface(new LocalJSNotify(activity), "android");
            }
        } else {
            if (activity != null) {
                webView.addJavascriptInterface(new LocalJSNotify(activity), "android");
            }
            setUserAgent();
            menuButton.setVisibility(View.VISIBLE);
            if (ShareHelper.getShareCount() > 0 && shareText != null && !TextUtils.isEmpty(shareText.trim())) {
                hasShare = true;
            } else if (-1 == url.indexOf('?')) {
                url = url + "?share=0";
            } else {
                url = url + "&share=0";
            }
            initCnShareDialog();
            // On devices with a smart bar, the activity's own menu toggles the popup through
            // ToggleMenuListener.
            if (DeviceUtils.hasSmartBar()) {
                BaseActivity baseActivity = getBaseActivity();
                if (baseActivity != null) {
                    baseActivity.setNeedMenu(true);
                    baseActivity.addToggleMenuListener(new ToggleMenuListener(this, baseActivity));
                }
            }
            // The header menu button also toggles the popup through CommonLayoutClickListener.
            menuButton.setOnClickListener(new CommonLayoutClickListener(this));
        }

        // 支持JAVASCRIPT
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // 开启本地存储
        webView.getSettings().setDomStorageEnabled(true);

        // Mode 16 renders at high priority, using a hardware layer from KitKat on and a software
        // layer below that.
        if (raidersType == 16) {
            webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            } else {
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }

        if (delayImage) {
            webView.getSettings().setBlockNetworkImage(true);
        }

        // DelReasonClickListener is the chrome client and MarketWebViewClient is the page client.
        // Both receive this wrapper, and setClientHook is applied to the client only in mode 20.
        webView.setWebChromeClient(new DelReasonClickListener(this));
        MarketWebViewClient webViewClient = new MarketWebViewClient(this);
        webView.setWebViewClient(webViewClient);
        if (raidersType == 20) {
            setClientHook(webViewClient);
        }
        // On API 12 to 16 the platform registers an interface named searchBoxJavaBridge_ by
        // itself. It is removed here.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }

        // 绑定返回按钮事件
        rootLayout.findViewById(R.id.back_btn).setOnClickListener(new DelTypeClickListener(this));
        // The download listener and the title are set before the first load, so a download
        // triggered by the first page is already captured.
        initDownloadListener();
        updateTitleViews();
        loadUrl();
    }

    /**
     * Every download the WebView starts is forwarded to startDownload with the values the WebView
     * supplies.
     */
    private void initDownloadListener() {
        if (webView != null) {
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition,
                        String mimetype, long contentLength) {
                    startDownload(url, userAgent, contentDisposition, mimetype, contentLength);
                }
            });
        }
    }

    private void startDownload(String url, String userAgent, String contentDisposition, String mimetype,
            long contentLength) {
        if (!TextUtils.isEmpty(url)) {
            Object dlState = CommanderManager.invokeCommandExpNull(1048639, url);
            if (dlState != null && dlState instanceof DownloadState
                    && ((DownloadState) dlState).getState() == 0) {
                String fileName = getFileName(url);
                if (!TextUtils.isEmpty(fileName)) {
                    String downloadName;
                    if (downloadPrefix != null) {
                        downloadName = downloadPrefix + "_" + fileName;
                        fileName = downloadPrefix;
                    } else {
                        downloadName = fileName;
                    }
                    String taskId = downloadName + String.valueOf(++downloadSeq);
                    CommanderManager.invokeCommandExpNull(1048644, adPosId != null ? adPosId : "", taskId, url,
                            downloadName, null, contentLength, true);
                    Toast.makeText(context, context.getString(R.string.webview_download_toast) + fileName,
                            Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Returns everything after the last slash, query included. ".../a.apk?x=1" gives "a.apk?x=1",
     * a URL ending in "/" gives "", and a URL with no slash gives null.
     */
    private String getFileName(String url) {
        String fileName = null;
        if (!TextUtils.isEmpty(url)) {
            int index = url.lastIndexOf('/');
            if (index >= 0 && index < url.length()) {
                fileName = url.substring(index + 1);
            }
        }
        return fileName;
    }

    public int getRaidersType() {
        return raidersType;
    }

    public ViewGroup getRootLayout() {
        return rootLayout;
    }

    /**
     * Called from initView and again from onNewIntent, overwriting fields with the new intent's
     * extras. String extras read on every call become null when absent, so their values from an
     * earlier intent are not kept.
     */
    public void parseIntent(Intent intent) {
        if (intent != null) {
            comeFromAd = intent.getBooleanExtra("app_come_from", false);
            adPosId = intent.getStringExtra("app_ad_posid");
            title = intent.getStringExtra("app_web_title");
            packageName = intent.getStringExtra("pkg_name");
            String webUrl = intent.getStringExtra("app_web_url");
            String webPostData = intent.getStringExtra("app_post_data");
            fromSource = intent.getIntExtra("from_source", 0);
            readShowType(intent);
            raidersType = intent.getIntExtra("is_raiders", 0);
            downloadHandleType = intent.getIntExtra("download_handle_type", 1);
            ResultLogger.printTcp(" type : " + raidersType);
            delayImage = intent.getBooleanExtra("extra_delay_image", false);
            // && binds tighter than ||, so this means mode 9, or mode 16 with a share intent.
            // isFbShareIntent checks the intent the activity holds, not the one passed in. Invalid
            // share info finishes the activity and returns before url is set.
            if (9 == raidersType || 16 == raidersType && isFbShareIntent()) {
                shareParams = FBShareWebViewActivity.parseShareInfo(intent);
                if (shareParams == null || !shareParams.isValid()) {
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                    return;
                }
                // Valid share info overrides the source and the URL and clears the title.
                fromSource = shareParams.fromSource;
                webUrl = shareParams.url;
                title = "";
                // For source 2, a wizard_cid other than -1 starts a GameBoostClickListener for
                // that cid.
                if (2 == fromSource) {
                    intent.getStringExtra("wizard_posid");
                    int cid = intent.getIntExtra("wizard_cid", -1);
                    intent.getIntExtra("priority", -1);
                    if (cid != -1) {
                        new GameBoostClickListener(this, cid).start();
                    }
                }
            }
            // Modes 4, 12 and 15 read the share and wizard extras and pre-load the share picture
            // into the disk cache. directShare later looks for a file named by the MD5 of this URL
            // and shares without a picture when it is absent.
            if (4 == raidersType || 12 == raidersType || 15 == raidersType) {
                shareText = intent.getStringExtra("share_text");
                sharePicUrl = intent.getStringExtra("share_pic_url");
                shareTitle = intent.getStringExtra("share_title");
                wizardDeeplink = intent.getStringExtra("wizard_deeplink");
                wizardCid = intent.getIntExtra("wizard_cid", 0);
                wizardPosId = intent.getIntExtra("wizard_posid", 0);
                wizardStamp = intent.getStringExtra("wizard_stamp");
                wizardNewsId = intent.getStringExtra("wizard_newsid");
                if (!TextUtils.isEmpty(sharePicUrl)) {
                    MyVolley.getInstance().preLoadImageIntoDiskOnly(sharePicUrl, new SharePicLoadListener(this));
                }
                initShareExtras();
            }
            if (raidersType == 1 || raidersType == 2) {
                String deviceInfo = buildDeviceInfo(false);
                if (!TextUtils.isEmpty(webUrl) && !TextUtils.isEmpty(deviceInfo)) {
                    String encoded = null;
                    try {
                        encoded = URLEncoder.encode(deviceInfo, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(encoded)) {
                        if (webUrl.endsWith("/")) {
                            webUrl = webUrl.substring(0, webUrl.lastIndexOf('/'));
                        }
                        webUrl = (!webUrl.contains("&") && !webUrl.contains("?")
                                ? webUrl + "?deviceInfo=" : webUrl + "&deviceInfo=") + encoded;
                    }
                }
            }
            // Mode 8 reads the recommendation extras. packageName is replaced by rcmd_pkg_name,
            // and shareIconUrl doubles as the icon for the recommended download.
            if (raidersType == 8) {
                gpUrl = intent.getStringExtra("rcmd_gp_url");
                reportUrl = intent.getStringExtra("rcmd_report_url");
                rcmdActionType = intent.getIntExtra("rcmd_action_type", 0);
                packageName = intent.getStringExtra("rcmd_pkg_name");
                rcmdDownTitle = intent.getStringExtra("rcmd_down_title");
                shareIconUrl = intent.getStringExtra("rcmd_icon_url");
            }
            // Assigned last, so the share override and the deviceInfo suffix above take effect.
            // postData may be null, which loadUrl treats as no POST body.
            url = webUrl;
            postData = webPostData;
            // A non-empty push message id is passed on to NewsPushHelper every time an intent is
            // parsed.
            String pushMsgId = intent.getStringExtra("_push_msg_id");
            if (!TextUtils.isEmpty(pushMsgId)) {
                NewsPushHelper.onPushMessage(pushMsgId);
            }
            // Both values are in dp and are applied by updateTitleViews only when positive.
            titleHeight = intent.getIntExtra("webview_title_height", 0);
            titleMarginTop = intent.getIntExtra("title_margin_top", 0);
        }
    }

    /**
     * Returns true when the wrapper consumed the press: no WebView, no history left, or back
     * intercepted in modes 16 and 23. After webView.goBack, or after handing the press to the
     * page's own handler, it returns false.
     */
    public boolean onBackPressed() {
        boolean handled = false;
        Activity activity = getActivity();
        if (webView != null) {
            // With showType 50018 every back press is reported, whether or not it navigates.
            if (showType == 50018 && activity != null) {
                ActionReporter.report(activity, 103);
            }
            if (webView.canGoBack()) {
                if (raidersType != 16 && raidersType != 23) {
                    webView.goBack();
                } else if (pageHandlesBack) {
                    // Handed to page script, which decides what back means. No navigation happens
                    // here.
                    webView.loadUrl("javascript: Android_BackKey()");
                } else if (backIntercepted) {
                    handled = true;
                } else {
                    webView.goBack();
                }
            } else {
                // At the start of history, an ad-launched page reports action 6 and the activity
                // finishes. Without an Activity, goBack is called on an empty history instead.
                if (comeFromAd && activity != null) {
                    ActionReporter.report(activity, 6);
                }
                if (raidersType == 24 && activity != null) {
                    activity.finish();
                }
                if (activity != null) {
                    activity.finish();
                } else {
                    webView.goBack();
                }
                handled = true;
            }
        } else {
            // Without a WebView the press is consumed after the same ad report.
            if (comeFromAd && activity != null) {
                ActionReporter.report(activity, 6);
            }
            handled = true;
        }
        return handled;
    }

    /**
     * Refreshes shareText from the activity's current intent. Creates the dialog with its callback
     * only when none exists yet; an existing dialog is kept.
     */
    private void initShareDialog() {
        shareText = getActivityIntent().getStringExtra("share_text");
        if (shareBlocked && !ConflictCommons.isCNVersion()) {
        }
        if (shareDialog == null && (ConflictCommons.isCNVersion() || !shareBlocked)) {
            shareDialog = new PublicShareDialog();
            shareDialog.setCallback(new FeedBackDataCallback(this));
        }
    }

    /**
     * The picture path stays empty unless a cached file named by the MD5 of picUrl exists under
     * the picture directory. The dialog is shown only when it exists and sharing is allowed;
     * sharing is always allowed on CN builds.
     */
    private void directShare(String shareTxt, String picUrl, String adName) {
        String path = "";
        if (!TextUtils.isEmpty(picUrl)) {
            File file = new File(DbPath.getPictureParentDir() + Md5Util.getStringMd5(picUrl));
            if (file != null && file.exists() && file.isFile()) {
                path = file.getAbsolutePath();
            }
        }
        if ((!shareBlocked || ConflictCommons.isCNVersion()) && shareDialog != null) {
            shareDialog.setDirectShare(path, shareTxt, url, adName);
            shareDialog.showShareDialog(context, 102, 0, null, Html.fromHtml(shareTxt), shareTxt);
        }
    }

    /**
     * Called from the page's updatesharedata. loadShareImage acts only once all four values are
     * non-empty.
     */
    private void setShareData(String subject, String iconurl, String message, String link) {
        shareSubject = subject;
        shareIconUrl = iconurl;
        shareDesc = message;
        shareExtra = link;
    }

    /**
     * Requests the icon through the shared image loader. ShareIconLoadListener receives the
     * result.
     */
    final void loadShareImage() {
        if (!TextUtils.isEmpty(shareSubject) && !TextUtils.isEmpty(shareIconUrl) && !TextUtils.isEmpty(shareDesc)
                && !TextUtils.isEmpty(shareExtra) && shareDialog != null) {
            MyVolley.getInstance().getImageLoader().get(shareIconUrl, new ShareIconLoadListener(this));
        }
    }

    final String getShareSummary() {
        return shareDesc + " " + shareExtra;
    }

    /**
     * Dispatches on the app's download state. 0 starts a new download, 3 opens the finished file,
     * 4 and 7 resume, 5 deletes the old download and starts again, and any other state does
     * nothing. A null appInfo is ignored.
     */
    private void startAppDownload(String appName, String downloadUrl, String channelId, String apkPkgName,
            DownloadAppInfo appInfo) {
        if (appInfo != null) {
            DownloadState dl = appInfo.getDownloadState();
            switch (appInfo.getState()) {
                case 0:
                    handleDownloadState(appInfo, appName, downloadUrl, channelId, apkPkgName);
                    break;
                case 3:
                    CMDownloadManager.openDownload(dl.getPath(), appName);
                    break;
                case 4:
                case 7:
                    // 要考虑网络状态，恢复下载
                    if (NetworkUtil.IsWifiNetworkAvailable(context)) {
                        CMDownloadManager.resumeDownload(downloadUrl, dl.getUri(), appName, channelId, true);
                        DownloadState state = new DownloadState(1);
                        state.setRunningData(dl.getUri(), dl.getLoad(), dl.getTotal());
                        appInfo.setDownloadState(state);
                        break;
                    }
                    new DownloadTipDialog(context).showRunningDownloadTip(context, downloadUrl, dl.getUri(), appName,
                            channelId, appInfo);
                    break;
                case 5:
                    CMDownloadManager.deleteDownload(dl.getUri());
                    handleDownloadState(appInfo, appName, downloadUrl, channelId, apkPkgName);
                    break;
                default:
                    break;
            }
        }
    }

    private Resources getAppResources() {
        return context == null ? null : context.getResources();
    }

    /**
     * Returns null when context is not an Activity. Every finish, activity start and bridge setup
     * is then skipped.
     */
    final Activity getActivity() {
        return (context != null && context instanceof Activity) ? (Activity) context : null;
    }

    private BaseActivity getBaseActivity() {
        return (context != null && context instanceof BaseActivity) ? (BaseActivity) context : null;
    }

    /**
     * Delegates to RecommendAppHelper, and only when a context exists.
     */
    private void handleDownloadState(DownloadAppInfo appInfo, String appName, String downloadUrl, String channelId,
            String apkPkgName) {
        if (context != null) {
            RecommendAppHelper.download(context, appInfo, appName, downloadUrl, channelId, apkPkgName);
        }
    }

    /**
     * Accepts only values above the last one seen, so repeated or smaller reports are ignored.
     * Once displayed progress passes 50, the page is revealed and the loading flipper stops. At
     * 100, MSG_PAGE_DONE is posted after 100 ms and ProgressState is completed; no raw value
     * exceeds 100, so every later report is then rejected.
     */
    void updateProgress(int newProgress) {
        if (progressState.progress < newProgress) {
            progressState.progress = newProgress;

            int progress = computeProgress(newProgress, 100);

            ResultLogger.print(String.format("WebView 进度 : %1d", progress));

            if (progress >= 0) {
                if (progress > 50) {
                    if (raidersType == 16 && rootLayout != null) {
                        View firewallCallLinearTitle = rootLayout.findViewById(R.id.firewall_call_linear_title);
                        if (firewallCallLinearTitle != null) {
                            firewallCallLinearTitle.setVisibility(View.GONE);
                        }
                    }
                    webViewLayout.setVisibility(View.VISIBLE);
                    viewFlipper.stopLoading();
                }

                progressBar.setProgress(progress);

                if (progress >= 100) {
                    Message msg = new Message();
                    msg.what = MSG_PAGE_DONE;
                    handler.sendMessageDelayed(msg, 100L);
                    progressState.markComplete();
                } else if (!progressState.finished) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Reshapes raw progress for the bar and returns -1 for negative input or a non-positive max.
     * With max 100 the thresholds are 40, 33 and 50: raw 20 shows 24, raw 45 shows 45 and raw 60
     * shows 66. Raw 91 already computes 100 (91 × 1.1, truncated), so completion fires before the
     * WebView reports 100. maxValue is reused to hold the result.
     */
    private int computeProgress(int progress, int maxValue) {
        final float factorH = 1.2F;
        if (maxValue > 0 && progress >= 0) {
            int resultProgress;

            if (progress < maxValue) {
                resultProgress = (int) (maxValue * 0.4);
                final int hBase = (int) (resultProgress / factorH);
                final int hUp = (int) (maxValue * 0.5);

                if (progress <= hBase) {
                    // 前段加速 20%，不超过 0.4 * max
                    int scaled = (int) (factorH * progress);
                    if (scaled <= resultProgress) {
                        resultProgress = scaled;
                    }
                } else if (hBase < progress && progress <= hUp) {
                    // 中段 1:1
                    resultProgress = progress;
                } else {
                    // 后段加速 10%
                    resultProgress = (int) (progress * 1.1F);
                }
            } else {
                resultProgress = progress;
            }
            // 不超过 max
            if (resultProgress <= maxValue) {
                maxValue = resultProgress;
            }

            // 维护非递减
            if (progressState.peakProgress > maxValue) {
                maxValue = progressState.peakProgress;
            } else {
                progressState.peakProgress = maxValue;
            }
        } else {
            maxValue = -1;
        }
        return maxValue;
    }

    /**
     * Builds the popup on first use. The offsets use integer division before multiplying: a width
     * of 120 gives 120/50*8 = 16 px from the right, and a height of 40 gives 52 px down.
     */
    final void toggleMenu() {
        if (menuPopup == null) {
            initMenu();
        }

        if (menuPopup.isShowing()) {
            menuPopup.dismiss();
        } else {
            menuPopup.showAtLocation(menuButton, Gravity.TOP | Gravity.RIGHT,
                    menuButton.getWidth() / 50 * 8, menuButton.getHeight() * 13 / 10);
        }
    }

    /**
     * 初始化菜单及菜单事件的注册
     */
    final void initMenu() {
        DisplayMetrics dm = null;
        if (context != null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            if (inflater != null) {
                View layout = inflater.inflate(R.layout.appweb_menu, null);
                if (DeviceUtils.hasSmartBar()) {
                    layout.setBackgroundResource(R.drawable.shape_round_corner);
                } else {
                    layout.setBackgroundResource(R.drawable.menuicon_bkg);
                }
                updateMenuVisibility(layout);
                // The popup is focusable (last argument true), so key events reach
                // MenuKeyListener. Any touch on its content dismisses it, and the share and
                // browser items route to onClick.
                menuPopup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
                menuPopup.setBackgroundDrawable(null);
                menuPopup.setAnimationStyle(com.cmcm.ad.R.style.menushow);
                menuPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                menuPopup.setTouchable(true);
                menuPopup.setOutsideTouchable(true);
                layout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        return true;
                    }
                });
                layout.setFocusableInTouchMode(true);
                if (getAppResources() != null) {
                    dm = getAppResources().getDisplayMetrics();
                }
                if (dm != null && rootLayout != null) {
                    // The touch delegate spans the whole screen in pixels and forwards to
                    // rootLayout.
                    TouchDelegate mDelegate = new TouchDelegate(new Rect(0, 0, dm.widthPixels, dm.heightPixels),
                            rootLayout);
                    if (mDelegate != null) {
                        layout.setTouchDelegate(mDelegate);
                    }
                }
                // Returns false after dismissing, so the touched item still receives its click.
                layout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (menuPopup != null && menuPopup.isShowing()) {
                            menuPopup.dismiss();
                        }
                        return false;
                    }
                });
                layout.setOnKeyListener(new MenuKeyListener(this));
                layout.findViewById(R.id.share_normal).setOnClickListener(this);
                layout.findViewById(R.id.share_f).setOnClickListener(this);
                layout.findViewById(R.id.browser).setOnClickListener(this);
                menuPopup.update();
            }
        }
    }

    /**
     * Without share, only the browser item remains. With share, the normal item and the divider
     * show. On non-CN builds with sharing blocked, share_f replaces the normal item.
     */
    public void updateMenuVisibility(View menuView) {
        if (!hasShare) {
            menuView.findViewById(R.id.share_normal).setVisibility(View.GONE);
            menuView.findViewById(R.id.share_f).setVisibility(View.GONE);
            menuView.findViewById(R.id.splite_share).setVisibility(View.GONE);
        } else {
            menuView.findViewById(R.id.share_normal).setVisibility(View.VISIBLE);
            menuView.findViewById(R.id.splite_share).setVisibility(View.VISIBLE);
            if (shareBlocked && !ConflictCommons.isCNVersion()) {
                menuView.findViewById(R.id.share_normal).setVisibility(View.GONE);
                menuView.findViewById(R.id.share_f).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The market user agent with "CM" appended replaces the WebView's default.
     */
    private void setUserAgent() {
        MarketHttpConfig.initUserAgent();
        webView.getSettings().setUserAgentString(MarketHttpConfig.getUserAgent() + "CM");
    }

    /**
     * Does nothing for an empty URL. In raiders mode each call appends the language parameters to
     * url itself, so a second call without a new intent adds them again. onNewIntent avoids this
     * because parseIntent restores url first.
     */
    final void loadUrl() {
        if (!TextUtils.isEmpty(url)) {
            urlLoaded = false;

            if (isRaidersMode()) {
                appendLanguage();
            }

            if (!TextUtils.isEmpty(postData)) {
                // The POST body is the string encoded in the platform default charset.
                webView.postUrl(url, postData.getBytes());
            } else {
                webView.loadUrl(url);
            }
        }
    }

    /**
     * Later checks override earlier ones: modes 10, 15, 19 and 20 replace the intent title, and 19
     * and 20 show an empty title outside CN builds. Heights are converted from dp and are applied
     * only when the view uses RelativeLayout params.
     */
    private void updateTitleViews() {
        if (titleView != null && title != null) {
            titleView.setText(title);
        }

        if (raidersType == 10) {
            titleView.setText(R.string.cm_knowledge);
        }

        if (15 == raidersType) {
            titleView.setText(shareTitle);
        }

        if (raidersType == 19) {
            if (ConflictCommons.isCNVersion()) {
                titleView.setText(R.string.cm_knowledge_news);
            } else {
                titleView.setText("");
            }
        }

        if (raidersType == 20) {
            if (ConflictCommons.isCNVersion()) {
                titleView.setText(R.string.cm_taobao_eleven);
            } else {
                titleView.setText("");
            }
        }

        Context applicationContext = AppHolder.getAppContext();
        if (titleHeight > 0 && rootLayout != null && applicationContext != null) {
            View titleLayout = rootLayout.findViewById(R.id.firewall_call_linear_title);
            ViewGroup.LayoutParams layoutParams = titleLayout.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
                if (relativeLayoutParams != null) {
                    relativeLayoutParams.height = DimenUtils.dp2px(applicationContext, titleHeight);
                    titleLayout.setLayoutParams(relativeLayoutParams);
                }
            }
        }
        if (titleMarginTop > 0 && rootLayout != null && applicationContext != null) {
            View topSpace = rootLayout.findViewById(R.id.rl_top_space);
            ViewGroup.LayoutParams layoutParams = topSpace.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
                if (relativeLayoutParams != null) {
                    relativeLayoutParams.height = DimenUtils.dp2px(applicationContext, titleMarginTop);
                    topSpace.setLayoutParams(relativeLayoutParams);
                }
            }
        }
    }

    /**
     * Mode 19 never shows the loading flipper. Other modes show it and hide the error view.
     */
    protected void showLoadingView() {
        if (viewFlipper != null) {
            if (raidersType == 19) {
                viewFlipper.setVisibility(View.GONE);
            } else {
                viewFlipper.setVisibility(View.VISIBLE);
                viewFlipper.startLoading();
                if (refreshNotifyView != null) {
                    refreshNotifyView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Nothing changes once the activity is finishing.
     */
    protected void showWebView() {
        Activity activity = getActivity();
        if (activity == null || !activity.isFinishing()) {
            if (webView != null) {
                webView.setVisibility(View.VISIBLE);
            }
            if (viewFlipper != null) {
                viewFlipper.setVisibility(View.GONE);
            }
            if (refreshNotifyView != null) {
                refreshNotifyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides both the WebView and the flipper. The refresh prompt appears in every mode except 19.
     */
    protected void showErrorView() {
        Activity activity = getActivity();
        if (activity == null || !activity.isFinishing()) {
            if (webView != null) {
                webView.setVisibility(View.GONE);
            }
            if (viewFlipper != null) {
                if (raidersType == 19) {
                    viewFlipper.setVisibility(View.GONE);
                } else {
                    viewFlipper.setVisibility(View.GONE);
                    if (refreshNotifyView != null) {
                        refreshNotifyView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * For the mode 8 recommendation action, 2 opens gpUrl and 1 downloads the app when the URL,
     * the title and the package are all set. The report URL is hit in either case when present.
     */
    final void handleRecommendClick() {
        if (rcmdActionType == 2) {
            if (!TextUtils.isEmpty(gpUrl)) {
                MarketUtils.openUrl(context, gpUrl);
            }
        } else if (rcmdActionType == 1 && !TextUtils.isEmpty(gpUrl) && !TextUtils.isEmpty(rcmdDownTitle)
                && !TextUtils.isEmpty(packageName)) {
            RecommendAppHelper.downloadRecommendApp(context, packageName, rcmdDownTitle, shareIconUrl, gpUrl, null);
        }

        if (!TextUtils.isEmpty(reportUrl)) {
            UrlReporter.report(reportUrl);
        }
    }

    /**
     * A model with action type 6 opens the share dialog with the stored share data. Any other
     * model opens a WizardComponent with the source tag "wizd.news". A null model is ignored.
     */
    void openWizardModel(String deeplink) {
        if (!TextUtils.isEmpty(deeplink)) {
            CMWizardModel model = CMWizardModel.fromDeeplink(deeplink);
            if (model != null) {
                if (6 == model.getActionType()) {
                    directShare(shareText, sharePicUrl, shareTitle);
                } else {
                    new WizardComponent(model).open(context, 0, "wizd.news");
                }
            }
        }
    }

    /**
     * 创建桌面shortcut
     */
    private void createShortcut(String deeplink, String cover, String title) {
        // All three values must be non-empty. The cover is cached first, and
        // CreateShortcutLoadListener finishes the work with the deep link and title.
        if (!TextUtils.isEmpty(deeplink) && !TextUtils.isEmpty(cover) && !TextUtils.isEmpty(title)) {
            MyVolley.getInstance().preLoadImageIntoDiskOnly(cover,
                    new CreateShortcutLoadListener(this, deeplink, title));
        }
    }

    /**
     * Reports the shortcut result to the page by calling createSuccess or createFail, but only
     * while the activity is alive.
     */
    void notifyHtmlBoxResult(boolean success) {
        Activity activity = getActivity();
        if (webView != null && activity != null && !activity.isFinishing()) {
            if (success) {
                webView.loadUrl("javascript:createSuccess()");
            } else {
                webView.loadUrl("javascript:createFail()");
            }
        }
    }

    /**
     * CN builds always get a dialog here. Mode 4 with share then goes through initShareDialog,
     * which keeps an existing dialog.
     */
    private void initCnShareDialog() {
        if (ConflictCommons.isCNVersion()) {
            shareDialog = new PublicShareDialog();
        }
        if (4 == raidersType && hasShare) {
            initShareDialog();
        }
    }

    /**
     * 弹出浏览器
     */
    private void jumpBrowser() {
        // Opens url as it was decorated during setup, not the page the WebView currently shows.
        NetworkUtil.jumpBrowserByCMCM(url, context);
    }

    /**
     * Close finishes the activity, or navigates back when there is no Activity. The share and
     * browser items dismiss the popup first and report stat codes 3 and 4.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_close_btn: {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                    break;
                }
                webView.goBack();
                break;
            }
            case R.id.share_normal:
            case R.id.share_f:
                if (menuPopup != null) {
                    menuPopup.dismiss();
                }
                directShare(shareText, sharePicUrl, shareTitle);
                reportStat(3);
                break;
            case R.id.browser:
                if (menuPopup != null) {
                    menuPopup.dismiss();
                }
                jumpBrowser();
                reportStat(4);
                break;
            default:
                break;
        }
    }

    public boolean handleUrlScheme(String uri) {
        boolean result = false;
        Intent intent;
        try {
            intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            return result;
        }

        // With the component and selector cleared and the browsable category added, only intent
        // filters that accept browsable intents decide which activity opens.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);

        String dataString = intent.getDataString();
        if (dataString != null && !dataString.startsWith("mms://")) {
            if (dataString.startsWith("tbopen://")) {
                startIntentSafely(intent);
                result = true;
            } else if (dataString.startsWith("rtsp://")) {
                result = true;
            } else {
                boolean isView = Intent.ACTION_VIEW.equals(intent.getAction());
                // These prefixes are checked on the whole uri string, not on the data string.
                boolean isFileOrFtp = uri.startsWith("file://") || uri.startsWith("ftp://");
                boolean isHttp = uri.startsWith("http://") || uri.startsWith("https://");
                // file/ftp/http 的 VIEW 请求交给 WebView 自己处理
                if (!(isView && isFileOrFtp) && !(isView && isHttp)) {
                    // Resolvable or not, the URL counts as handled, so the WebView never loads it;
                    // it is started only when some activity resolves it.
                    if (context.getPackageManager().resolveActivity(intent,
                            PackageManager.MATCH_DEFAULT_ONLY) == null) {
                        result = true;
                    } else {
                        startIntentSafely(intent);
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Starts the intent with startActivityIfNeeded and request code -1. Returns false without an
     * Activity, and when the start throws ActivityNotFoundException or SecurityException.
     */
    private boolean startIntentSafely(Intent intent) {
        boolean isOK = false;
        if (intent != null) {
            Activity activity = getActivity();
            if (activity != null) {
                try {
                    if (activity.startActivityIfNeeded(intent, -1)) {
                        isOK = true;
                    }
                } catch (ActivityNotFoundException | SecurityException e) {
                    // 无法启动时忽略
                }
            }
        }
        return isOK;
    }

    private void initShareExtras() {
    }

    private void reportStat(int statCode) {
    }

    /**
     * Hands the bitmap and URL to LayoutReadyListener on the background thread.
     */
    void shareBitmapAsync(Bitmap bitmap, String picUrl) {
        BackgroundThread.post(new LayoutReadyListener(this, bitmap, picUrl));
    }

    /**
     * Runs FeedbackOperListener for the picture URL on the background thread. An empty URL is
     * skipped.
     */
    private void clearSharePicAsync(String picUrl) {
        if (!TextUtils.isEmpty(picUrl)) {
            BackgroundThread.post(new FeedbackOperListener(this, picUrl));
        }
    }

    private Intent getActivityIntent() {
        Activity activity = getActivity();
        return activity == null ? null : activity.getIntent();
    }

    /**
     * Reads the intent the hosting activity holds rather than the one passed to parseIntent, so
     * after onNewIntent the two can differ.
     */
    private Boolean isFbShareIntent() {
        FBShareWebViewActivity.ShareInfo info = FBShareWebViewActivity.parseShareInfo(getActivityIntent());
        return info != null && info.isValid();
    }

    /**
     * isFooterVisible returns false, so the footer is always hidden. Its views are still filled
     * from NewsAdConfig, with fallback texts, and listeners are attached.
     */
    private void initFooterAd() {
        if (rootLayout != null) {
            footerLayout = rootLayout.findViewById(R.id.footer_layout);
            if (!isFooterVisible()) {
                footerLayout.setVisibility(View.GONE);
            } else {
                footerLayout.setVisibility(View.VISIBLE);
            }
            AppIconImageView iconView = rootLayout.findViewById(R.id.ad_icon1);
            TextView adTitleView = rootLayout.findViewById(R.id.ad_title1);
            TextView adDescView = rootLayout.findViewById(R.id.ad_desc1);
            Button adButton = rootLayout.findViewById(R.id.ad_btn1);
            String iconUrl = NewsAdConfig.getIconUrl();
            adTitleView.setText(NewsAdConfig.getTitle("Insta News"));
            adDescView.setText(NewsAdConfig.getDesc("Deliver the latest stories"));
            adButton.setText(NewsAdConfig.getButtonText("Download"));
            iconView.setDefaultImageResId(R.drawable.screensaver_news_webview_ad_icon);
            iconView.build(iconUrl, true, null);
            adButton.setOnClickListener(new FooterAdButtonClickListener(this));
            footerLayout.setOnClickListener(new FooterClickListener(this));
        }
    }

    /**
     * Uses the configured download URL, falling back to a fixed store link, and opens it through
     * MarketUtils.
     */
    final void openFooterAdMarket() {
        String marketUrl = NewsAdConfig.getDownloadUrl(
                "https://play.google.com/store/apps/details?id=com.example.news&referrer=utm_source%3D20150000");
        MarketUtils.openUrl(context, marketUrl);
    }

    private boolean isFooterVisible() {
        return false;
    }

    /**
     * Each call creates a new WebStatReporter; onTouch is the caller in this class.
     */
    private void reportWebStat(int itemType, String posId, long duration, int seconds, int result) {
        new WebStatReporter().report(itemType, posId, duration, seconds, result);
    }

    /**
     * Stores the page's callback and opens a system chooser for any openable file. The chosen URI
     * comes back through onActivityResult under CREATE_FILE.
     */
    void openFileChooser(ValueCallback<Uri> callback) {
        this.filePathCallback = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        Activity activity = getActivity();
        if (activity != null) {
            activity.startActivityForResult(Intent.createChooser(intent, "File Browser"), CREATE_FILE);
        }
    }

    /**
     * Language "en" with country "US" gives "en_US". An empty country gives just "en".
     */
    private String getLanguageTag() {
        LanguageCountry lc = ServiceConfigManager.getInstance(context).getLanguageSelected(context);
        String lang = lc.getLanguage();
        String country = lc.getCountry();
        return !TextUtils.isEmpty(country) ? lang + "_" + country : lang;
    }

    /**
     * Any positive mode counts, so only mode 0 pages load without language parameters.
     */
    final boolean isRaidersMode() {
        return raidersType > 0;
    }

    private void appendLanguage() {
        if (url.contains("?")) {
            url = url + "&language=" + getLanguageTag();
        } else {
            url = url + "?language=" + getLanguageTag();
        }

        url = url + "&isinstall=" + PackageUtils.isHasPackage(context, packageName);
    }

    // 基础信息
    public String buildDeviceInfo(boolean isCmcm) {
        Context appContext = AppHolder.getAppContext();
        LanguageCountry lc = ServiceConfigManager.getInstance(appContext).getLanguageSelected(appContext);
        JSONObject deviceInfoJson = new JSONObject();
        try {
            deviceInfoJson.put("apiVersion", 1);
            deviceInfoJson.put("deviceType", 2);
            deviceInfoJson.put("v", MarketConfig.VERSION);
            deviceInfoJson.put("mid", MarketUtils.isAltVersion() ? "108" : "104");
            deviceInfoJson.put("sdkt", 1);
            deviceInfoJson.put("lan", String.format(Locale.US, "%s_%s", lc.getLanguage(), lc.getCountry()));
            deviceInfoJson.put("brand", BaseTracer.getSystemProperty("ro.product.brand", "unknow"));
            deviceInfoJson.put("model", BaseTracer.getSystemProperty("ro.product.model", "unknow"));
            deviceInfoJson.put("androidid", CommonUtils.getAndroidId(AppHolder.getAppContext()));
            deviceInfoJson.put("cver", PackageUtils.getVersionCode(appContext, appContext.getPackageName()));
            deviceInfoJson.put("mcc", CommonUtils.getMCC(AppHolder.getAppContext()));
            deviceInfoJson.put("ov", Build.VERSION.SDK_INT);
            deviceInfoJson.put("nt", !NetworkUtil.IsWifiNetworkAvailable(appContext) ? 2 : 1);
            deviceInfoJson.put("ch", Commons.getChannelIdString());
            deviceInfoJson.put("resolution", CommonUtils.getResolution(AppHolder.getAppContext()));
            deviceInfoJson.put("dpi", UIUtils.getScreenDensity(appContext));
            deviceInfoJson.put("mem_size", BaseTracer.formatMegabytes(ProcessInfoHelper.getTotalMemoryByte()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return deviceInfoJson.toString();
    }

    /**
     * time is the install age in whole days, at least 1: an install 10 hours old gives 0, reported
     * as 1, and one 50 hours old gives 2. The cleaned size and the result page's top list complete
     * the object.
     */
    private String buildCmData() {
        JSONObject jsonObject = new JSONObject();
        try {
            long appInstallTime = ServiceConfigManager.getInstance(context).getFirstInstallTime();
            long number = (System.currentTimeMillis() - appInstallTime) / DateUtils.DAY_IN_MILLIS;
            // 安装天数至少为1
            jsonObject.put("time", number <= 0L ? 1L : number);
            jsonObject.put("cleanSize", CleanedInfo.getInstance().getTotalCleanedSize());
            jsonObject.put("list", ResultPagePluginDelegate.getResultPageModule().getTop());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * The same deep link from DeeplinkHelper.toBoostFBShare is passed as both share payload
     * arguments.
     */
    public void shareFb(String url, String shareTitle) {
        ShareHelper.startShare(AppHolder.getAppContext(), 1, DeeplinkHelper.toBoostFBShare(url, shareTitle),
                DeeplinkHelper.toBoostFBShare(url, shareTitle), "");
    }

    private void setClientHook(WebViewClient client) {
    }

    /**
     * 初始化超时的逻辑界面
     */
    private void initRefreshView() {
        // Mode 19 hides the loading flipper from the start. Other modes show it with loading text,
        // and the refresh prompt calls QuestionLayoutClickListener.
        if (raidersType == 19) {
            viewFlipper.setVisibility(View.GONE);
        } else if (refreshNotifyView != null) {
            refreshNotifyView.setOnRefreshClick(new QuestionLayoutClickListener(this));
            Resources r = getAppResources();
            viewFlipper.startLoading();
            viewFlipper.setVisibility(View.VISIBLE);
            if (r != null) {
                viewFlipper.setLoadingText(r.getString(R.string.market_picks_net_loading_hotword));
            }
        }
    }

    /**
     * On each finger-down, reports stat type 3 with adPosId, the load duration and whole seconds
     * since startTime. With startTime 1000, endTime 3500 and now 11000, that is 2500 ms and 10 s.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long sinceStart = System.currentTimeMillis() - startTime;
            long loadDuration = endTime - startTime;
            reportWebStat(3, adPosId, loadDuration, (int) (sinceStart / 1000L), 0);
        }
        return false;
    }

    /**
     * Order matters. The listener is unregistered and the share picture cleared first; the WebView
     * is detached from its parent before destroy; the field is nulled so later calls see no
     * WebView. Cache, form data, history and all cookies are wiped only when needClearCache
     * allows, and the time of the wipe is saved.
     */
    public void destroyWebView() {
        if (downloadListener != null) {
            CMDownloadManager.removeListener(downloadListener);
            downloadListener = null;
        }
        clearSharePicAsync(sharePicUrl);

        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }

            long curTime = System.currentTimeMillis();
            if (needClearCache(curTime,
                    UIConfigManager.getInstance(AppHolder.getAppContext()).getLastClearWebViewTime())) {
                webView.clearCache(true);
                webView.clearFormData();
                webView.clearHistory();
                CookieManager.getInstance().removeAllCookie();
                UIConfigManager.getInstance(AppHolder.getAppContext()).setLastClearWebViewTime(curTime);
            }

            webView.removeAllViews();
            webView.destroy();
            Log.e("bbc", "mWebView destroy");
            webView = null;
        }
    }

    /**
     * Calls WebView.onResume reflectively. Any failure, including a null webView after destroy, is
     * swallowed.
     */
    public void onResume() {
        try {
            Class.forName("android.webkit.WebView").getMethod("onResume", (Class[]) null).invoke(webView,
                    (Object[]) null);
        } catch (Exception e) {
        }
    }

    /**
     * Calls WebView.onPause reflectively, with the same handling of failures as onResume.
     */
    public void onPause() {
        try {
            Class.forName("android.webkit.WebView").getMethod("onPause", (Class[]) null).invoke(webView,
                    (Object[]) null);
        } catch (Exception e) {
        }
    }

    /**
     * Re-parses the intent and reloads. The mode-specific setup from initWebView (bridge,
     * settings, user agent) is not redone, so a new intent with a different mode keeps the first
     * intent's setup.
     */
    public void onNewIntent(Intent intent) {
        if (intent != null) {
            parseIntent(intent);
            loadUrl();
            updateTitleViews();
        }
    }

    /**
     * Unregisters the mode 22 receiver before tearing down the WebView.
     */
    public void onDestroy() {
        // 注销红包广播
        if (raidersType == 22 && context != null) {
            CmBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
        destroyWebView();
    }

    /**
     * 离上次清理超过最大缓存时间则清理：SDK 版本小于 11 为 48 小时，否则为 3 天
     */
    private boolean needClearCache(long curTime, long lastTime) {
        // A stored time of 0 means never cleared, so the first destroy always clears. 80 hours
        // gives 288,000,000 ms, over the 259,200,000 ms limit.
        return lastTime == 0L
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB && curTime - lastTime > 172800000L
                || curTime - lastTime > 259200000L;
    }

    /**
     * The chooser callback gets the picked URI, or null on cancel or missing data, and is cleared
     * so each request is answered once. Image results go to the task created by
     * webViewJsUploadImg.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CREATE_FILE) {
            if (filePathCallback != null) {
                Uri result = data != null && resultCode == Activity.RESULT_OK ? data.getData() : null;
                filePathCallback.onReceiveValue(result);
                filePathCallback = null;
            }
        } else if (requestCode == REQUEST_IMAGE_UPLOAD && resultCode == Activity.RESULT_OK && data != null
                && data.getData() != null) {
            Activity activity = getActivity();
            if (activity != null) {
                uploadImageTask.handleImageResult(activity, webView, data);
            }
        }
    }

    public class LocalJSNotify {
        Activity mActivity = null;
        private String packageName;
        private int mFromSource;
        private int mCategory;

        /**
         * Created without a package, source or category, so openInstallApp never opens anything
         * from this form.
         */
        public LocalJSNotify(Activity activity) {
            this.mActivity = activity;
        }

        /**
         * Used only for the default mode, always with category 2.
         */
        public LocalJSNotify(Activity activity, String packageName, int from, int category) {
            this.mActivity = activity;
            this.packageName = packageName;
            this.mFromSource = from;
            this.mCategory = category;
        }

        /**
         * Formats the wrapper's progress fields into the string the page reads.
         */
        @JavascriptInterface
        public String getProgress() {
            return new ProgressFormatter(progressType, progressLabel, progressValue).format();
        }

        /**
         * 更新登陆注册信息
         */
        @JavascriptInterface
        public void toLoginOrRegister() {
            // Debounced like the other handler-backed calls: only the last request within 100 ms
            // is delivered.
            if (handler != null) {
                handler.removeMessages(MSG_UPDATE_LOGIN);
                handler.sendEmptyMessageDelayed(MSG_UPDATE_LOGIN, 100L);
            }
        }

        @JavascriptInterface
        public void toFeedback() {
            if (handler != null) {
                handler.removeMessages(MSG_FEEDBACK);
                handler.sendEmptyMessageDelayed(MSG_FEEDBACK, 100L);
            }
        }

        /**
         * Only stores the share data. Nothing is shown until loadShareImage runs.
         */
        @JavascriptInterface
        public void updatesharedata(String subject, String iconurl, String message, String link) {
            setShareData(subject, iconurl, message, link);
        }

        @JavascriptInterface
        public void sharescore() {
            if (handler != null) {
                handler.removeMessages(MSG_SHARE_SCORE);
                handler.sendEmptyMessageDelayed(MSG_SHARE_SCORE, 100L);
            }
        }

        @JavascriptInterface
        public void sharesuccessed() {
            // Marks the share prompt's show count as full in ServiceConfigManager.
            ServiceConfigManager.getInstance(AppHolder.getAppContext()).setWeiboShareShowTimesFull();
        }

        @JavascriptInterface
        public void webaction(String content) {
            // The page's content string travels in msg.obj. Pending messages are removed first, so
            // only the last content within 100 ms reaches the handler.
            if (handler != null) {
                Message msg = new Message();
                msg.obj = content;
                msg.what = MSG_WEB_ACTION;
                handler.removeMessages(MSG_WEB_ACTION);
                handler.sendMessageDelayed(msg, 100L);
            }
        }

        @JavascriptInterface
        public void startCMFlowActivity() {
        }

        @JavascriptInterface
        public void dorcmd() {
            if (handler != null) {
                handler.removeMessages(MSG_DO_RCMD);
                handler.sendEmptyMessageDelayed(MSG_DO_RCMD, 100L);
            }
        }

        @JavascriptInterface
        public void downloadapp(String apkName, String apkPath, String iconurl, String pkgName) {
            // Looks up any existing download by name and path, then runs it through
            // startAppDownload's state dispatch.
            DownloadState dl = CMDownloadManager.queryState(apkName, apkPath);
            DownloadAppInfo appInfo = new DownloadAppInfo();
            appInfo.setDownloadState(dl);
            startAppDownload(apkName, apkPath, iconurl, pkgName, appInfo);
        }

        /**
         * 判断packname列表中的应用是否安装
         */
        @JavascriptInterface
        public String checkInstall(String packNameList) {
            String result;
            // Takes a JSON array of package names and returns an object mapping each name to an
            // installed flag. ["a.b", 7] gives {"a.b":true} when that package is installed;
            // non-string entries are skipped. Invalid JSON yields "{}", and a null or empty
            // argument yields null.
            if (packNameList != null && packNameList.length() > 0) {
                JSONObject installJson = new JSONObject();
                try {
                    JSONArray jsArray = new JSONArray(packNameList);
                    if (jsArray != null && jsArray.length() > 0) {
                        for (int i = 0; i < jsArray.length(); i++) {
                            Object pkg = jsArray.get(i);
                            if (pkg != null && pkg instanceof String) {
                                installJson.put((String) pkg, PackageUtils.isHasPackage(context, (String) pkg));
                            }
                        }
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                result = installJson.toString();
            } else {
                result = null;
            }
            return result;
        }

        @JavascriptInterface
        public void openInstallApp() {
            // Acts only for the four-argument bridge with an installed package: it reports the
            // open, launches the app and finishes the activity.
            if (!TextUtils.isEmpty(packageName) && mActivity != null
                    && PackageUtils.isHasPackage(mActivity, packageName)) {
                new AppOpenReporter().setData(2, mFromSource, mCategory).report();
                PackageUtils.openApp(mActivity, packageName);
                mActivity.finish();
            }
        }

        @JavascriptInterface
        public boolean onClickCmApp(String jsonStr, int reportSource) {
            // Parses the ad JSON and records whether its package is installed. Invalid JSON leaves
            // ad null and returns false. If parsing fails after the Ad exists, the partly filled
            // ad is still opened and reported.
            boolean clicked = false;
            if (mActivity != null) {
                Ad ad = null;
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    ad = new Ad();
                    ad.fromJSONObject(jsonObj);
                    String pkgName = ad.getPkg();
                    if (PackageUtils.isHasPackage(mActivity, pkgName)) {
                        ad.installedStatus = 1;
                    } else {
                        ad.installedStatus = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (ad != null) {
                    MarketUtils.openAdClick(mActivity, "-100", ad, null, true);
                    doBuinessDataClickReport(ad, reportSource);
                    clicked = true;
                }
            }
            return clicked;
        }

        @JavascriptInterface
        public boolean startCMActivity(String className) {
            // Starts any class name inside this app's package and returns true regardless of the
            // outcome.
            ComponentUtils.startActivity(mActivity, new Intent().setClassName(mActivity.getPackageName(), className));
            return true;
        }

        @JavascriptInterface
        public boolean startCMActivityWithParams(String className, String specialType) {
            // Returns false without starting anything when the commander returns no class. When
            // className matches that class, the from, data_type and usedH5 extras are added, plus
            // special_type when given. Any other class is started plain.
            Intent intent = new Intent();
            intent.setClassName(mActivity.getPackageName(), className);
            Class<?> clazz = (Class<?>) CommanderManager.invokeCommandExpNull(2310158, "WeiXinSpecialActivity");
            boolean started;
            if (clazz == null) {
                started = false;
            } else {
                if (className.equals(clazz.getName())) {
                    intent.putExtra("from", 5);
                    intent.putExtra("data_type", 2);
                    intent.putExtra("usedH5", true);
                    if (specialType != null) {
                        intent.putExtra("special_type", specialType);
                    }
                }
                ComponentUtils.startActivity(mActivity, intent);
                started = true;
            }
            return started;
        }

        @JavascriptInterface
        public boolean onGo2CmActivity(String packageName, String className) {
            // Any package and class may be named. When nothing resolves, info is null, the start
            // is still attempted and true is returned.
            Intent intent = new Intent();
            intent.setClassName(packageName, className);
            // 网页不能打开未导出的页面
            ActivityInfo info = intent.resolveActivityInfo(mActivity.getPackageManager(), 0);
            if (info != null && !info.exported) {
                return false;
            }
            ComponentUtils.startActivity(mActivity, intent);
            return true;
        }

        @JavascriptInterface
        public boolean onGo2Picks() {
            // Only reports whether an activity is attached.
            return mActivity != null;
        }

        /**
         * Private, so the page cannot call it despite the annotation; onClickCmApp uses it. Type 1
         * reports a detail click and any other value a list click, both under position "21".
         */
        @JavascriptInterface
        private void doBuinessDataClickReport(Ad adItem, int type) {
            if (adItem != null) {
                if (type == 1) {
                    AdDelegate.getAdBusinessRptAdapter().reportPicksDetailClick("21", adItem, null);
                } else {
                    AdDelegate.getAdBusinessRptAdapter().reportPicksClick("21", adItem, null);
                }
            }
        }

        @JavascriptInterface
        public void openMarket(String uri) {
            // Ignored without an activity or with an empty URI.
            if (mActivity != null && !TextUtils.isEmpty(uri)) {
                MarketUtils.openUrl(mActivity, uri);
            }
        }

        @JavascriptInterface
        public void openFacebook(String targetUrl) {
            // Opens the target as a VIEW intent, pinned to the package checked below when it is
            // installed and left to any viewer otherwise.
            if (mActivity != null && !TextUtils.isEmpty(targetUrl)) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(targetUrl));
                if (PackageUtils.isHasPackage(mActivity, "com.facebook.katana")) {
                    intent.setPackage("com.facebook.katana");
                }
                ComponentUtils.startActivity(mActivity, intent);
            }
        }

        @JavascriptInterface
        public String getDeviceinfo() {
            // Returns the same JSON as buildDeviceInfo.
            return MarketWebViewWrapper.this.buildDeviceInfo(true);
        }

        @JavascriptInterface
        public boolean isCreateHtmlBox(String shortcutName) {
            // Asks LauncherUtil whether a shortcut with that name pointing to MarketAppWebActivity
            // already exists.
            return LauncherUtil.checkHtmlShortcut(MarketWebViewWrapper.this.context, shortcutName,
                    MarketAppWebActivity.class);
        }

        @JavascriptInterface
        public void createHtmlBox(String deeplink, String cover, String title) {
            MarketWebViewWrapper.this.createShortcut(deeplink, cover, title);
        }

        /**
         * 分享到客户端
         * @param appid 1: Facebook ; 2: Twitter ; 3: Google+ ; 4: Weibo ; 5: Wechat ; 6: 彩信 ; 7: QQ ; 8: Qzone.
         */
        @JavascriptInterface
        public boolean share(int appid, String description, String text, String summary, String cover) {
            // A missing description falls back to the current URL, and missing text and summary
            // fall back to the page title. Unknown ids return false, and id 6 returns its own
            // result. Other known ids share with a target URL prefix and return true; id 4 sends
            // summary followed directly by description.
            boolean success = false;
            String pkg;
            String target;
            if (MarketWebViewWrapper.this.webView != null) {
                if (TextUtils.isEmpty(description)) {
                    description = MarketWebViewWrapper.this.webView.getUrl();
                }

                if (TextUtils.isEmpty(summary)) {
                    summary = MarketWebViewWrapper.this.webView.getTitle();
                }

                if (TextUtils.isEmpty(text)) {
                    text = MarketWebViewWrapper.this.webView.getTitle();
                }
            }

            switch (appid) {
                case 1:
                    pkg = "com.facebook.katana";
                    target = "https://www.facebook.com/sharer/sharer.php?u=";
                    break;
                case 2:
                    pkg = "com.twitter.android";
                    target = "https://twitter.com/intent/tweet?url=";
                    break;
                case 3:
                    pkg = "com.google.android.apps.plus";
                    target = "https://plus.google.com/share?url=";
                    break;
                case 4:
                    pkg = "com.sina.weibo";
                    target = "http://v.t.sina.com.cn/share/share.php?title=";
                    break;
                case 5:
                    pkg = "com.tencent.mm";
                    target = "unknow";
                    break;
                case 6: {
                    // Only on CN builds with a cover URL. The image is downloaded synchronously on
                    // the calling bridge thread, shared as a group MMS and recycled afterwards.
                    // Any error is logged and false is returned.
                    if (ConflictCommons.isCNVersion() && !TextUtils.isEmpty(cover)) {
                        Bitmap shareBitmap = null;
                        try (InputStream in = new URL(cover).openStream()) {
                            shareBitmap = BitmapFactory.decodeStream(in);
                            if (shareBitmap != null) {
                                ShareHelper.shareMMS_GROUP(MarketWebViewWrapper.this.context, description, text,
                                        summary, shareBitmap);
                                success = true;
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        } finally {
                            if (shareBitmap != null && !shareBitmap.isRecycled()) {
                                shareBitmap.recycle();
                            }
                        }
                    }
                }
                    return success;
                case 7:
                    pkg = "com.tencent.mobileqq";
                    target = "http://connect.qq.com/widget/shareqq/index.html?url=";
                    break;
                case 8:
                    pkg = "com.qzone";
                    target = "http://sns.qzone.qq.com/cgi-bin/qzshare/cgi_qzshare_onekey?url=";
                    break;
                default:
                    return success;
            }

            if (appid == 4) {
                ShareHelper.shareContent(context, pkg, text, summary + description, null, target);
            } else {
                ShareHelper.shareContent(context, pkg, text, description, null, target);
            }

            return true;
        }

        /** 清理加速 **/
        @JavascriptInterface
        public void toBoost() {
            // Debounced request the handler receives as MSG_BOOST.
            if (handler != null) {
                handler.removeMessages(MSG_BOOST);
                handler.sendEmptyMessageDelayed(MSG_BOOST, 100L);
            }
        }

        /** 获取cm数据 **/
        @JavascriptInterface
        public String getCMData() {
            // Returns the JSON from buildCmData.
            return buildCmData();
        }

        /** 获取微信残留数据 **/
        @JavascriptInterface
        public String getWeiXinData() {
            // The keys are localized resource strings, so their text follows the app language.
            // Without resources the result is "{}".
            JSONObject weiXinJson = new JSONObject();
            Resources r = getAppResources();
            try {
                long wxCardItemSize = 0L;
                long wxCardFriendsSize = 0L;
                long wxCardChatPicSize = 0L;
                long wxCardChatVideoSize = 0L;
                // 没有接入微信垃圾数据源
                List<ParcelableJunkSizeInfo> weixinData = null;
                if (weixinData != null) {
                    for (ParcelableJunkSizeInfo info : weixinData) {
                        if (info.mTypeFlag == 2) {
                            wxCardItemSize = info.mSize;
                        } else if (info.mTypeFlag == 1) {
                            wxCardFriendsSize = info.mSize;
                        } else if (info.mTypeFlag == 3) {
                            wxCardChatPicSize = info.mSize;
                        } else if (info.mTypeFlag == 4) {
                            wxCardChatVideoSize = info.mSize;
                        }
                    }
                }
                if (r != null) {
                    String weChatTemp = r.getString(R.string.space_tag_weixin_card_temp_title);
                    String weChatFriends = r.getString(R.string.space_tag_weixin_card_friends_title);
                    String weChatPic = r.getString(R.string.space_tag_weixin_card_chatpic_title);
                    String weChatVideo = r.getString(R.string.space_tag_weixin_card_chatvideo_title);
                    weiXinJson.put(weChatTemp, wxCardItemSize);
                    weiXinJson.put(weChatFriends, wxCardFriendsSize);
                    weiXinJson.put(weChatPic, wxCardChatPicSize);
                    weiXinJson.put(weChatVideo, wxCardChatVideoSize);
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            return weiXinJson.toString();
        }

        /**
         * JunkSizeMgr获取跳转微信扫描界面的数据
         */
        @JavascriptInterface
        public String getJunkSizeData(String packageName) {
            // The first size, queried with type 15, is stored under "5". The list queried with
            // type 16 adds one entry per type flag, for example {"5":1024,"1":2048}; an entry with
            // flag 5 would overwrite the first value.
            JSONObject junkSize = new JSONObject();
            try {
                long weChatSize = JunkSizeMgr.getInstance().queryJunkSize(new ParcelableJunkSizeInfo(15, packageName));
                junkSize.put(String.valueOf(5), weChatSize);
                for (ParcelableJunkSizeInfo info : JunkSizeMgr.getInstance()
                        .queryJunkSizeList(new ParcelableJunkSizeInfo(16, packageName))) {
                    junkSize.put(String.valueOf(info.mTypeFlag), info.mSize);
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            return junkSize.toString();
        }

        /** 跳转FB分享专用 */
        @JavascriptInterface
        public void toFBShare(String url, String desc) {
            // Delegates to shareFb with the page's URL and description.
            shareFb(url, desc);
        }

        /** 结束activity **/
        @JavascriptInterface
        public void toFinishAct() {
            // Debounced request the handler receives as MSG_FINISH_ACTIVITY.
            if (handler != null) {
                handler.removeMessages(MSG_FINISH_ACTIVITY);
                handler.sendEmptyMessageDelayed(MSG_FINISH_ACTIVITY, 100L);
            }
        }

        @JavascriptInterface
        public void webViewJsUploadCelebrity(String jsonString, String method, String fallback, String onSuccess) {
        }

        @JavascriptInterface
        public void webViewJsOpenCamera(String mode, String type, String url, String onSuccess) {
        }

        @JavascriptInterface
        public void webViewJsFbShare(String shareUrl, String shareText, String shareSpec, String style, int type) {
        }

        /**
         * web 接口，上传图片
         */
        @JavascriptInterface
        public void webViewJsUploadImg(String url, String fallbackJS, String successJS) {
            // Replaces any earlier task. The picked image returns through onActivityResult as
            // REQUEST_IMAGE_UPLOAD.
            uploadImageTask = new UploadImageTask(url, fallbackJS, successJS);
            Activity act = getActivity();
            if (act != null) {
                uploadImageTask.start(act, REQUEST_IMAGE_UPLOAD);
            }
        }

        /**
         * 由页面自行处理返回键
         */
        @JavascriptInterface
        public void webViewJsHandleBack() {
            // A one-way switch: nothing in this class clears it, and it matters only in modes 16
            // and 23.
            pageHandlesBack = true;
        }

        /**
         * 保存图片
         */
        @JavascriptInterface
        public void webViewJsDownloadImg(String imgUrl) {
            // Saves imgUrl through UploadImageTask while an activity is attached.
            Activity act = getActivity();
            if (act != null) {
                UploadImageTask.downloadImage(act, imgUrl);
            }
        }

        @JavascriptInterface
        public void copyExchangeCode(String code) {
            // Empty codes are ignored. The copy uses the application context, and the confirmation
            // toast runs on the UI thread.
            if (!TextUtils.isEmpty(code)) {
                ((ClipboardManager) AppHolder.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE))
                        .setText(code);
                if (mActivity != null) {
                    mActivity.runOnUiThread(new CopiedToastRunnable(this));
                }
            }
        }

        @JavascriptInterface
        public boolean isPkInstall(String packName) {
            // Checks against the application context, so it works without an attached activity.
            return PackageUtils.isHasPackage(AppHolder.getAppContext(), packName);
        }

        @JavascriptInterface
        public void downloadOrOpen(String packageName, String title, String iconUrl, String downUrl) {
            // Installed apps are opened. Otherwise the state listener is created once, bound to
            // the package and WebView of the first call and reused afterwards, and the download
            // goes through startAppDownload.
            if (PackageUtils.isHasPackage(AppHolder.getAppContext(), packageName)) {
                PackageUtils.openApp(mActivity, packageName);
            } else {
                if (downloadListener == null) {
                    downloadListener = new WebDownloadStateListener(packageName, webView);
                    CMDownloadManager.addListener(downloadListener);
                }
                DownloadState dl = CMDownloadManager.queryStateByPackageName(packageName);
                DownloadAppInfo appInfo = new DownloadAppInfo();
                appInfo.setDownloadState(dl);
                startAppDownload(title, downUrl, iconUrl, packageName, appInfo);
            }
        }

        @JavascriptInterface
        public void updateDownloadState(String packageName) {
            // Ensures the listener exists, then asks it to refresh.
            if (downloadListener == null) {
                downloadListener = new WebDownloadStateListener(packageName, webView);
                CMDownloadManager.addListener(downloadListener);
            }
            downloadListener.refresh();
        }
    }

    /**
     * progress is the highest raw value accepted, peakProgress the highest value displayed, and
     * finished whether the current load has completed.
     */
    class ProgressState {
        private final int maxProgress;
        private boolean finished;
        private int progress;
        private int peakProgress;

        private ProgressState() {
            maxProgress = 100;
            finished = false;
            progress = 0;
            peakProgress = 0;
        }

        /**
         * Clears all three, so the next load starts from zero.
         */
        public void reset() {
            finished = false;
            progress = 0;
            peakProgress = 0;
        }

        /**
         * Setting progress to 100 makes updateProgress reject every later report for this load.
         */
        public void markComplete() {
            finished = true;
            progress = maxProgress;
            peakProgress = maxProgress;
        }
    }
}
