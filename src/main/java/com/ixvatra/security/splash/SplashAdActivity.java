/*
 * Picks the splash path at launch and ends in one start of the main activity. onCreate either
 * installs the privacy layout as splashView, with a SplashCallbackAdapter on this activity, or
 * calls loadAds, which arms the timeout and starts GDT with TT beside it, or Baidu, or posts
 * fallbackTask. The ad listeners and posted tasks, all separate classes, work on the
 * package-private flags and call prepareTtAdShow, prepareGdtAdShow, startSkipCountdown, finishAd
 * or jumpToMain. Everything posted goes through one main-looper handler that jumpToMain and
 * onDestroy empty.
 */
package com.ixvatra.security.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alterel.pluginscommonlib.PluginLog;
import com.cm.plugincluster.core.proxy.SecurityMainActivityProxy;
import com.cmcm.ad.toutiao.TTSplashLoader;
import com.ixvatra.security.splash.baidu.BaiduSplashLogic;
import com.ixvatra.security.splash.gdt.GdtSdkInitializer;
import com.ixvatra.security.splash.gdt.GdtSplashListener;
import com.yh.android.security.R;

/**
 * The launcher. Before the user has agreed, it shows the privacy page (SplashDefLayout); later it
 * asks the splash ad sources (GDT with TT beside it, Baidu as the fallback, as SplashUtils.getLevel
 * says) for an ad, and goes on to main when the ad ends, fails or does not come in time.
 */
public class SplashAdActivity extends Activity {
    /**
     * Counted from loadAds; adLoadTimeoutTask runs after 3000 ms unless the handler is emptied
     * first.
     */
    static final long AD_LOAD_TIMEOUT_MS = 3000L;

    /**
     * One handler for all queued work, so removeCallbacksAndMessages(null) cancels every pending
     * task at once.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    final Runnable fallbackTask = new SplashMainRunnable(this);
    final Runnable adLoadTimeoutTask = new SplashTimeoutTask(this);
    ISplashView splashView;
    FrameLayout adContainer;
    View skipView;
    View adRootView;
    View pendingTtView;
    /**
     * Both start empty: statInfo gets the ':FROM' extra in onCreate, statExtra the level only in
     * loadAds.
     */
    String statInfo = "";
    String statExtra = "";
    long loadStartTime;
    long adShowTime;
    boolean isTimeout;
    boolean isAdShown;
    boolean hasAdPresented;
    boolean isWaitingGdt;
    boolean isGdtFailed;
    boolean isTtFinished;
    boolean isTtIgnored;
    boolean isGdtIgnored;
    boolean isMainActivityRemoveLogo;
    /**
     * jumpOnResume records a finishAd that came while paused; isResumed is true only between
     * onResume and onPause.
     */
    boolean jumpOnResume;
    boolean isFallbackLoaded;
    boolean isResumed;
    /**
     * Guards jumpToMain so the main activity is started once, however many sources or tasks
     * finish.
     */
    boolean isJumped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_ad_activity);
        adContainer = findViewById(R.id.splash_ad_container);
        skipView = findViewById(R.id.splash_skip);
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAd();
            }
        });
        // the home big card's ad is fetched while the splash shows
        handler.post(new AdPreloadTask(this));
        int from = getIntent().getIntExtra(":FROM", 0);
        statInfo = String.valueOf(from);
        // Without agreement no ad is asked; the privacy layout fills splash_page and receives the
        // intent's extras.
        if (SplashDefLayout.isEulaAgreed()) {
            loadAds();
        } else {
            SplashDefLayout layout = new SplashDefLayout(this, null);
            ((ViewGroup) findViewById(R.id.splash_page)).addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Only this branch sets splashView, so on the ad path the lifecycle forwards below are
            // skipped.
            splashView = layout;
            splashView.setISplashCallback(new SplashCallbackAdapter(this));
            splashView.onCreate(getIntent().getExtras());
        }
    }

    /** Asks the ad sources of SplashUtils.getLevel(): 3 GDT with TT beside it, 2 Baidu. */
    private void loadAds() {
        loadStartTime = System.currentTimeMillis();
        statExtra = String.valueOf(SplashUtils.getLevel());
        // Armed before any source starts, so the timeout runs even if no source ever answers.
        handler.postDelayed(adLoadTimeoutTask, AD_LOAD_TIMEOUT_MS);
        if (SplashUtils.getLevel() == 3 && SplashUtils.isEnabled(4)) {
            GdtSdkInitializer.getInstance().initialize(this);
            isWaitingGdt = true;
            new GdtSplashListener(this, true, adContainer, new GdtSplashAdListener(this, loadStartTime));
            if (SplashUtils.isEnabled(2)) {
                new TTSplashLoader(true, new TtSplashAdListener(this)).load();
            } else {
                // With TT off it counts as finished at once, leaving only GDT's answer pending.
                isTtFinished = true;
            }
        } else if (canLoadFallbackAd()) {
            loadFallbackAd(this, 2);
        } else {
            handler.post(fallbackTask);
        }
    }

    void prepareTtAdShow() {
        isGdtIgnored = true;
        adContainer.setVisibility(View.VISIBLE);
    }

    static void showTtAdView(SplashAdActivity activity, View view) {
        // The container is emptied and the view detached from any former parent, since addView
        // throws when a child already has one.
        activity.adContainer.removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        activity.adContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.adRootView = view;
    }

    void prepareGdtAdShow() {
        isTtIgnored = true;
        adContainer.setVisibility(View.VISIBLE);
    }

    /** The ad on screen may be skipped from here; the ad's own end still leads on. */
    void startSkipCountdown() {
        skipView.setVisibility(View.VISIBLE);
    }

    /** Goes to main now, or when the user comes back from the ad's landing page. */
    void finishAd() {
        if (isResumed) {
            jumpToMain();
        } else {
            jumpOnResume = true;
        }
    }

    void jumpToMain() {
        if (isJumped) {
            return;
        }
        isJumped = true;
        isMainActivityRemoveLogo = true;
        // Drops the timeout and any other queued task so none fires after the jump.
        handler.removeCallbacksAndMessages(null);
        Intent intent = new Intent(this, SecurityMainActivityProxy.getActivityCls());
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }

    static void removeCallback(SplashAdActivity activity, Runnable runnable) {
        activity.handler.removeCallbacks(runnable);
    }

    /** Baidu is the fallback source, tried once. */
    boolean canLoadFallbackAd() {
        return !isFallbackLoaded && SplashUtils.isEnabled(3);
    }

    /**
     * isFallbackLoaded is set for any level, so canLoadFallbackAd answers false afterwards; only
     * level 2 starts a Baidu request.
     */
    static void loadFallbackAd(SplashAdActivity activity, int level) {
        activity.isFallbackLoaded = true;
        if (level == 2) {
            BaiduSplashLogic.loadBaiduAd(activity, activity.adContainer,
                    new BaiduSplashAdListener(activity, System.currentTimeMillis()));
        }
    }

    static void logRemoveLogo(SplashAdActivity activity, String message) {
        PluginLog.log("SplashAdActivity", message + " finishing=" + activity.isFinishing());
    }

    void removeLogo() {
        isMainActivityRemoveLogo = true;
        findViewById(R.id.splash_logo).setVisibility(View.GONE);
        // jumpToMain is guarded by isJumped, so after a jump this call only hides the logo.
        jumpToMain();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        if (splashView != null) {
            splashView.onResume();
        }
        // Posted, so the check runs after onResume returns, with isResumed already true.
        handler.post(new SplashResumeCheckTask(this));
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause, so a finishAd arriving from here on is deferred to the
        // next resume.
        isResumed = false;
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (splashView != null) {
            splashView.onStop();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (splashView != null) {
            splashView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Pending tasks are dropped before the splash view is torn down and its bitmaps released.
        handler.removeCallbacksAndMessages(null);
        if (splashView != null) {
            splashView.onDestroy();
            splashView.releaseBitmaps();
        }
        super.onDestroy();
    }
}
