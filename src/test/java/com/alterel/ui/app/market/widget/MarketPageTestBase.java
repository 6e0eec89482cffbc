/*
 * Builds the market web activity under Robolectric with a page URL and a raiders flag, then hands
 * subclasses the page's WebView, its shadow, its JavaScript bridges and the intents it starts.
 * open must run before web, shadowWeb, js or nextStarted, because they all read the activity field
 * it sets. The activity built is always RecordingActivity, so an intent passed to
 * startActivityIfNeeded is kept in its field and can be checked.
 */
package com.alterel.ui.app.market.widget;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alterel.ui.app.market.activity.MarketAppWebActivity;
import com.yh.android.security.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

/** Opens the market page as a shortcut or another screen would, and reaches into its WebView. */
abstract class MarketPageTestBase {
    /**
     * Robolectric's WebView only records this URL as the last one loaded; it does not fetch it.
     */
    static final String URL = "http://127.0.0.1:1/page";

    /** Keeps what the page starts through startActivityIfNeeded, which Robolectric does not record. */
    public static class RecordingActivity extends MarketAppWebActivity {
        Intent startedIfNeeded;

        @Override
        public boolean startActivityIfNeeded(Intent intent, int requestCode) {
            startedIfNeeded = intent;
            // Returning true tells the caller the start went ahead, so the page carries on as if
            // another screen had opened.
            return true;
        }
    }

    ActivityController<? extends MarketAppWebActivity> controller;
    MarketAppWebActivity activity;

    MarketAppWebActivity open(int raiders, Intent extras) {
        // putExtras runs last, so a key in extras replaces the URL or raiders value set before it.
        Intent intent = new Intent().putExtra("app_web_url", URL).putExtra("is_raiders", raiders).putExtras(extras);
        // setup drives create, start, resume and the first layout, so the WebView already exists
        // when the helpers below look it up.
        controller = Robolectric.buildActivity(RecordingActivity.class, intent).setup();
        activity = controller.get();
        return activity;
    }

    MarketAppWebActivity open(int raiders) {
        return open(raiders, new Intent());
    }

    WebView web() {
        // Relies on the WebView being the first child of the webviewLayout container; anything
        // placed before it would make this cast fail.
        return (WebView) ((ViewGroup) activity.findViewById(R.id.webviewLayout)).getChildAt(0);
    }

    ShadowWebView shadowWeb() {
        return shadowOf(web());
    }

    MarketWebViewWrapper.LocalJSNotify js(String name) {
        return (MarketWebViewWrapper.LocalJSNotify) shadowWeb().getJavascriptInterface(name);
    }

    static void idle() {
        // Runs the main-looper tasks due within the next half second, which covers work the page
        // posts with a short delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Lets the package's activity answer the intent. */
    static void resolve(Intent intent, String pkg) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        // Once registered, queries for this exact intent resolve to pkg.Main, so the page sees the
        // package as able to handle it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    Intent nextStarted() {
        // Pops the oldest intent the activity started through the ordinary start calls, and gives
        // null once none are left.
        return shadowOf(activity).getNextStartedActivity();
    }
}
