/*
 * Splash view that either shows a start page asking the user to accept the user agreement and
 * privacy policy, or records acceptance at once and moves on. onCreate shows the page only when
 * isStartPagePrivacyEnable returns false and ConfigProvider says the page is needed. Otherwise
 * finishSplash runs immediately. finishSplash stores the agreement time, version and EULA consent,
 * clears guide flags and runs enterMainRunnable synchronously. Construction registers a
 * close-system-dialogs receiver and may start a background sampling thread, and onDestroy
 * unregisters the receiver and frees the bitmaps.
 */
package com.ixvatra.security.splash;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterel.configmanager.ConfigProvider;
import com.alterel.hpcommonlib.utils.CMBaseReceiver;
import com.alterel.hpcommonlib.utils.CmBroadcastManager;
import com.alterel.base.util.system.DimenUtils;
import com.alterel.hpsharelib.base.util.system.PhoneOSUtil;
import com.alterel.hpsharelib.configmanager.UIConfigManager;
import com.alterel.hpsharelib.launcher.SettingsLauncher;
import com.alterel.hpsharelib.oeam.OEMDistributeControl;
import com.alterel.hpsharelib.performance.appboot.AppBootManager;
import com.alterel.kinfoc.KInfocClient;
import com.alterel.util.CMLogUtils;
import com.ixvatra.security.AppEnv;
import com.ixvatra.security.AppHolder;
import com.ixvatra.security.main.widget.SpeedUpWatchView;
import com.ixvatra.security.startup.StartupManager;
import com.yh.android.security.R;

public class SplashDefLayout extends RelativeLayout implements View.OnClickListener, ISplashView
{
    private SpeedUpWatchView speedUpWatchView;

    private GestureDetector gestureDetector;

    int layoutMode;

    int statusFlag;

    private RelativeLayout logoLayout;

    private Button experienceButton;

    private TextView userAgreementText;

    private TextView privacyPolicyText;

    private TextView agreeText;

    private RelativeLayout startPageLayout;

    private RelativeLayout startPageBigLayout;

    private TextView backButton;

    /**
     * fromSource, lastVp and isShowWelcome are filled by parseExtras from the launch bundle. They
     * keep their defaults when the bundle is null, and a missing key gives 0 or false.
     */
    int fromSource;

    private int lastVp;

    boolean isShowWelcome;

    private long animDuration = 500L;

    ISplashCallback splashCallback = null;

    Bundle savedBundle = null;

    /**
     * Handler owned by this view. enterMainRunnable is removed from it before finishSplash runs
     * that runnable directly, and onDestroy removes its msgTimeout messages.
     */
    private Handler handler = new SplashDefHandler(this);

    private Drawable channelLogo = null;

    private String channelName = "";

    /**
     * Chosen by initCfgChannel from channelLogo and channelName.
     */
    private CfgChannel cfgChannel = CfgChannel.CfgCommon;

    private final long enterDelay;

    private final int msgTimeout;

    /**
     * Picks the stat value finishSplash reports: 19 when eulaMode is 1, 11 otherwise.
     */
    int eulaMode;

    boolean hasStarted;

    private int fadeProgress;

    private int fadeStep;

    private int fadeAlpha;

    private int animationState;

    private Bitmap logoBitmap;

    private ImageView logoView;

    private Bitmap bgBitmap;

    Context mContext;

    boolean isLogoAnimated;

    boolean isFinished;

    /**
     * Created in the constructor before initView registers it, so it is already set when onDestroy
     * unregisters it.
     */
    private final CMBaseReceiver closeDialogsReceiver;

    private GestureDetector.OnGestureListener gestureListener;

    private final int reportId;

    private final int reportFlag;

    /**
     * Shared exit step. finishSplash runs it directly, and so does initPrivacyLayout when
     * inflation fails. cancelEnterMain and finishSplash remove it from the handler.
     */
    private Runnable enterMainRunnable;

    /**
     * Fields are assigned before initView because initView needs gestureListener for the detector
     * and closeDialogsReceiver for registration.
     */
    public SplashDefLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        enterDelay = 1000L;
        msgTimeout = 10001;
        eulaMode = 0;
        hasStarted = false;
        fadeProgress = 0;
        fadeStep = 0;
        fadeAlpha = 255;
        animationState = 0;
        logoBitmap = null;
        logoView = null;
        bgBitmap = null;
        mContext = null;
        isLogoAnimated = false;
        isFinished = false;
        closeDialogsReceiver = new CloseDialogsReceiver(this);
        gestureListener = new SplashGestureListener(this);
        reportId = 100008;
        reportFlag = 2010006681;
        enterMainRunnable = new SplashStartRunnable(this);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs)
    {
        mContext = context;
        gestureDetector = new GestureDetector(context, gestureListener);
        registerCloseDialogsReceiver();
        // The field initialisers leave channelLogo null and channelName empty at this point, so
        // this call picks CfgCommon.
        initCfgChannel();
        startSampleConfigTask();
    }

    private void registerCloseDialogsReceiver()
    {
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        CmBroadcastManager.getInstance(AppHolder.getContext()).registerReceiver(closeDialogsReceiver, filter);
    }

    /**
     * Removes only a posted copy of enterMainRunnable; a direct call that is already running is
     * not affected.
     */
    final void cancelEnterMain()
    {
        handler.removeCallbacks(enterMainRunnable);
    }

    private void parseExtras(Bundle bundle)
    {
        if (bundle != null)
        {
            fromSource = bundle.getInt(":FROM", 0);
            lastVp = bundle.getInt(":last_vp", 0);
            isShowWelcome = bundle.getBoolean("ExtraByIsShowWelcome", false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Returns the detector's result, so a touch counts as consumed only when the detector
        // handles it.
        return gestureDetector != null ? gestureDetector.onTouchEvent(event) : super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // back key pressed
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            // Cancelling here stops a posted enterMainRunnable from opening the main screen after
            // the user backs out. The key still goes on to the default handling.
            cancelEnterMain();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reads consent from UIConfigManager only, although setUserAllowEULA writes it to
     * ConfigProvider as well.
     */
    public static boolean isEulaAgreed()
    {
        return UIConfigManager.getInstance(AppHolder.getContext().getApplicationContext()).isEULAAgreed();
    }

    /**
     * A logo with a name gives CfgCooperate, a logo without a name gives CfgFirstPublish, and no
     * logo gives CfgCommon whatever the name.
     */
    private void initCfgChannel()
    {
        if (channelLogo != null && !TextUtils.isEmpty(channelName))
        {
            cfgChannel = CfgChannel.CfgCooperate;
        } else if (channelLogo != null && TextUtils.isEmpty(channelName))
        {
            cfgChannel = CfgChannel.CfgFirstPublish;
        } else
        {
            cfgChannel = CfgChannel.CfgCommon;
        }
    }

    /**
     * Below Android M, storage permissions are granted at install. From M on, both read and write
     * storage must be granted, or no sampling starts.
     */
    private void startSampleConfigTask()
    {
        Context context = AppHolder.getContext();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ActivityCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
        {
            String androidId = null;
            ContentResolver contentResolver = AppHolder.getContext().getContentResolver();
            // A null resolver leaves androidId null, which the check below counts as sampled.
            if (contentResolver != null)
            {
                androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID);
            }
            // only devices whose android id is empty or ends below '8' are sampled
            boolean inSample = TextUtils.isEmpty(androidId) || androidId.charAt(androidId.length() - 1) < '8';
            // The task runs once on a new thread and is skipped after ConfigProvider records the
            // sample config as done. Example: an id ending in '3' is sampled, but one ending in
            // 'a' is not, since 'a' sorts above '8'.
            if (inSample
                    && !ConfigProvider.getInstance(AppHolder.getApplication().getApplicationContext()).isSampleConfigDone())
            {
                new Thread(new SampleConfigTask(this)).start();
            }
        }
    }

    private void reportFunctionStat(int eulaCheck, int eulaButton)
    {
        // Example: eulaCheck 11 and eulaButton 0 give "open=0&eulacheck=11&eulabutton=0".
        String data = "open=0&eulacheck=" + eulaCheck + "&eulabutton=" + eulaButton;
        KInfocClient.getInstance().reportData("cm_xiaofuction", data);
    }

    /**
     * Records consent and clears the first-run guide before entering main. A special build clears
     * the special guide flag instead of the normal one.
     */
    final void finishSplash()
    {
        ConfigProvider.getInstance(mContext).updateAgreeTime();
        ConfigProvider.getInstance(mContext).updateAgreeVersion();
        AppBootManager.recordSplashDefActivityFirstEnter();
        setUserAllowEULA(true);
        if (eulaMode == 1)
        {
            reportFunctionStat(19, 0);
        } else
        {
            reportFunctionStat(11, 0);
        }
        ConfigProvider config = ConfigProvider.getInstance(mContext);
        if (AppEnv.isSpecialBuild())
        {
            config.setNeedShowSpecialGuide(false);
        } else
        {
            config.setNeedShowGuide(false);
        }
        config.setSplashShown(true);
        // The pending copy is removed first so the runnable, run here synchronously, is not run
        // again later by the handler.
        handler.removeCallbacks(enterMainRunnable);
        enterMainRunnable.run();
    }

    public void setUserAllowEULA(boolean allow)
    {
        UIConfigManager.getInstance(AppHolder.getContext().getApplicationContext()).setUserAllowEULA(allow);
        ConfigProvider.getInstance(AppHolder.getContext()).setUserAllowEula(allow);
    }

    /**
     * The OEM switch wins: when isStartPagePrivacyEnable is true the page is not shown, even if
     * the config asks for it. A page that will be shown is reported as operation 1.
     */
    private boolean shouldShowPrivacyPage()
    {
        boolean show = false;
        if (isStartPagePrivacyEnable())
        {
            CMLogUtils.w("SplashDefLayout", "oem false \u4e0d\u663e\u793a\u9690\u79c1\u534f\u8bae");
        } else if (ConfigProvider.getInstance(mContext).needShowPrivacyPage())
        {
            reportPrivacyStat(1, 0);
            show = true;
        }
        return show;
    }

    public static boolean isStartPagePrivacyEnable()
    {
        boolean startPagePrivacyEnable = OEMDistributeControl.isStartPagePrivacyEnable();
        CMLogUtils.w("SplashDefLayout", "startPagePrivacyEnable " + startPagePrivacyEnable);
        return startPagePrivacyEnable;
    }

    /**
     * StartupManager is initialised and the extras are parsed before the layout is built.
     */
    private void initPrivacyPage(Bundle bundle)
    {
        StartupManager.getInstance().init();
        parseExtras(bundle);
        initPrivacyLayout(mContext);
    }

    private void initPrivacyLayout(Context context)
    {
        // With no context nothing is inflated and enterMainRunnable is not run.
        if (context == null)
        {
            return;
        }
        try
        {
            LayoutInflater.from(context).inflate(R.layout.start_page_privacy_layout, this);
        } catch (Exception e)
        {
            // without the privacy layout go straight on
            enterMainRunnable.run();
            return;
        }
        // The layout must define all these ids, because the calls below use each view without a
        // null check.
        logoLayout = findViewById(R.id.image_start_page_privacy_logo);
        experienceButton = findViewById(R.id.button_start_page_privacy_experience);
        userAgreementText = findViewById(R.id.text_start_page_privacy_user_agreement);
        privacyPolicyText = findViewById(R.id.text_start_page_privacy_privacy_policy);
        agreeText = findViewById(R.id.text_start_page_privacy_agree);
        startPageLayout = findViewById(R.id.relative_start_page);
        startPageBigLayout = findViewById(R.id.relative_start_page_big);
        backButton = findViewById(R.id.button_start_page_back);
        // The margin is set before the animation starts, so the logo moves up from its adjusted
        // position.
        adjustLogoMargin();
        animateLogoUp();
        privacyPolicyText.setOnClickListener(this);
        userAgreementText.setOnClickListener(this);
        experienceButton.setOnClickListener(this);
        startPageBigLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        privacyPolicyText.setText(Html.fromHtml("<u>" + context.getString(R.string.start_page_privacy_privacy_policy) + "<u>"));
        userAgreementText.setText(Html.fromHtml("<u>" + context.getString(R.string.start_page_privacy_user_agreement) + "<u>"));
    }

    /**
     * Takes the status bar height off the dimension. Example: a 300px dimension with a 60px status
     * bar gives a 240px top margin.
     */
    private void adjustLogoMargin()
    {
        int statusHeight = PhoneOSUtil.getStatusHeight(mContext);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) logoLayout.getLayoutParams();
        layoutParams.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.start_page_privacy_top) - statusHeight;
        logoLayout.setLayoutParams(layoutParams);
    }

    /**
     * Does nothing until the privacy layout is inflated, since startPageLayout is set only there.
     */
    final void fadeInStartPage()
    {
        if (startPageLayout == null)
        {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(startPageLayout, "alpha", new float[] {
            0.0F, 1.0F
        });
        animator.setDuration(200L);
        animator.start();
    }

    /**
     * Moves the logo from its laid-out place to 50 dp above it over 500 ms. animateLogoOut uses
     * the same offset.
     */
    private void animateLogoUp()
    {
        if (logoLayout != null && mContext != null)
        {
            ObjectAnimator animator = ObjectAnimator.ofFloat(logoLayout, "translationY", new float[] {
                0.0F, DimenUtils.dp2px(mContext, -50.0F)
            });
            animator.setDuration(500L).start();
            animator.addListener(new LogoUpAnimListener(this));
        }
    }

    /**
     * With a single value the animator starts from the current translationY, so the logo moves to
     * the -50 dp offset over 200 ms.
     */
    final void animateLogoOut()
    {
        if (logoLayout != null && mContext != null)
        {
            ObjectAnimator animator = ObjectAnimator.ofFloat(logoLayout, "translationY", new float[] {
                DimenUtils.dp2px(mContext, -50.0F)
            });
            animator.setDuration(200L).start();
            animator.addListener(new LogoBackAnimListener(this));
        }
    }

    /**
     * Example: operation 2 and item 1 give "operation=2&item=1", reported under cm_privacy_policy.
     */
    private void reportPrivacyStat(int operation, int item)
    {
        String data = "operation=" + operation + "&item=" + item;
        KInfocClient.getInstance().reportData("cm_privacy_policy", data);
    }

    @Override
    public void onClick(View view)
    {
        if (view == null)
        {
            return;
        }
        // Each tap reports operation 2 with an item per target: 2 for the background, 1 for the
        // button, 3 for the agreement and 4 for the policy. Only the button accepts and enters
        // main, and back reports nothing.
        switch (view.getId())
        {
            case R.id.relative_start_page_big:
                reportPrivacyStat(2, 2);
                break;
            case R.id.button_start_page_privacy_experience:
                reportPrivacyStat(2, 1);
                finishSplash();
                break;
            case R.id.button_start_page_back:
                // Back finishes the hosting activity without recording consent.
                if (getContext() instanceof Activity)
                {
                    Activity activity = (Activity) getContext();
                    if (activity != null && !activity.isFinishing())
                    {
                        activity.finish();
                    }
                }
                break;
            case R.id.text_start_page_privacy_user_agreement:
                // The two document links open SettingsLauncher's local web activity with 5 or 6.
                // They need mContext, which initView sets.
                if (mContext != null)
                {
                    reportPrivacyStat(2, 3);
                    SettingsLauncher.launchLocalWebActivity(mContext, 5, true);
                }
                break;
            case R.id.text_start_page_privacy_privacy_policy:
                if (mContext != null)
                {
                    reportPrivacyStat(2, 4);
                    SettingsLauncher.launchLocalWebActivity(mContext, 6, true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setISplashCallback(ISplashCallback callback)
    {
        this.splashCallback = callback;
    }

    /**
     * The bundle is kept in savedBundle and, when the page is shown, also read for extras.
     */
    @Override
    public void onCreate(Bundle bundle)
    {
        this.savedBundle = bundle;
        if (shouldShowPrivacyPage())
        {
            initPrivacyPage(bundle);
        } else
        {
            finishSplash();
        }
    }

    @Override
    public void onResume()
    {
        AppBootManager.recordSplashDefActivityOnResumeStartTime();
    }

    @Override
    public void onDestroy()
    {
        // Only messages whose what value is msgTimeout are removed here. enterMainRunnable
        // callbacks are cleared by cancelEnterMain and finishSplash.
        if (handler != null)
        {
            handler.removeMessages(msgTimeout);
        }
        if (closeDialogsReceiver != null)
        {
            try
            {
                CmBroadcastManager.getInstance(getContext().getApplicationContext()).unregisterReceiver(closeDialogsReceiver);
            }
            catch (Exception exception)
            {
                // receiver may not be registered any more
            }
        }
        // A recycled bitmap is not recycled again, and the field is cleared so a later
        // releaseBitmaps call skips it.
        if (bgBitmap != null)
        {
            if (!bgBitmap.isRecycled())
            {
                bgBitmap.recycle();
            }
            bgBitmap = null;
        }
        if (speedUpWatchView != null)
        {
            speedUpWatchView.release();
        }
    }

    @Override
    public void onStop()
    {
        AppBootManager.resetData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case 2:
                // Request 2 records agreement only for RESULT_FIRST_USER. Any other result leaves the
                // setting unchanged.
                if (Activity.RESULT_FIRST_USER == resultCode)
                {
                    setUserAllowEULA(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Can run before or after onDestroy. Each bitmap is recycled at most once and its field
     * nulled, so a second call finds null and skips it.
     */
    @Override
    public void releaseBitmaps()
    {
        if (bgBitmap != null)
        {
            if (!bgBitmap.isRecycled())
            {
                bgBitmap.recycle();
            }
            bgBitmap = null;
        }
        if (logoBitmap != null)
        {
            if (!logoBitmap.isRecycled())
            {
                logoBitmap.recycle();
            }
            logoBitmap = null;
        }
    }

    /**
     * Channel kinds chosen by initCfgChannel.
     */
    private enum CfgChannel
    {
        CfgCommon, CfgCooperate, CfgFirstPublish
    }
}
