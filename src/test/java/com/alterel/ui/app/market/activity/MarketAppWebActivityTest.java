package com.alterel.ui.app.market.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.yh.android.security.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MarketAppWebActivityTest
{
    private ActivityController<MarketAppWebActivity> start(Intent intent)
    {
        return Robolectric.buildActivity(MarketAppWebActivity.class, intent).setup();
    }

    @Test
    public void pageLoadsWithTitle()
    {
        MarketAppWebActivity activity = start(new Intent().putExtra("app_web_url", "http://127.0.0.1/page")
                .putExtra("app_web_title", "Hello")).get();
        assertEquals("Hello", ((TextView) activity.findViewById(R.id.custom_title_txt)).getText().toString());
        WebView webView = (WebView) ((android.view.ViewGroup) activity.findViewById(R.id.webviewLayout)).getChildAt(0);
        assertEquals("http://127.0.0.1/page", shadowOf(webView).getLastLoadedUrl());
    }
}
