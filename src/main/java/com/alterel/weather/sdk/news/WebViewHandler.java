/*
 * Wizard deeplinks go to handleWizard, and other URLs to handleUrl or isWeixinUrl. The activity's
 * loadFailed flag links the load callbacks: it is cleared at start, set on error and checked at
 * finish, so an error view isn't replaced by the content.
 */
package com.alterel.weather.sdk.news;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alterel.resultpage.model.CMWizardModel;

/**
 * The news page's client: wizard deeplinks and other app links leave the page; a load shows the
 * loading view, then the page, or the error view when it failed.
 */
class WebViewHandler extends WebViewClient {
    private final NewsWebActivity activity;

    WebViewHandler(NewsWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Any URL starting with http skips the wizard check and goes straight to the URL handlers.
        if (!url.startsWith("http") && CMWizardModel.fromDeeplink(url) != null) {
            activity.handleWizard(url);
            return true;
        }
        // False from both lets the WebView load the URL itself.
        return activity.handleUrl(url) || activity.isWeixinUrl(url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.loadFailed = false;
        activity.loadProgress.reset();
        activity.showLoading();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.loadFailed = true;
        activity.showError();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (activity.delayImage) {
            // With delayImage, network images stay blocked during the load and are let in only
            // when the page finishes.
            view.getSettings().setBlockNetworkImage(false);
        }
        if (!activity.loadFailed) {
            activity.showContent();
        }
    }
}
