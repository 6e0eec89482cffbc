/*
 * Picks a bundled HTML page from the page extra, loads it from the assets into the layout's
 * WebView and sets a matching title. Only 5 counts as the agreement: a missing extra defaults to
 * 5, and any other value, not only 6, shows the privacy policy.
 */
package com.alterel.hpsharelib.launcher;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.yh.android.security.R;

/**
 * Shows a web page shipped in the assets: 5 the user agreement, 6 the privacy policy.
 */
public class LocalWebActivity extends Activity {
    static final String EXTRA_PAGE = "page";
    static final String EXTRA_SHOW_TITLE = "show_title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_web_activity);
        boolean agreement = getIntent().getIntExtra(EXTRA_PAGE, 5) == 5;
        TextView title = findViewById(R.id.local_web_title);
        title.setText(agreement ? R.string.start_page_privacy_user_agreement : R.string.start_page_privacy_privacy_policy);
        // A missing show_title extra shows the title; false hides it and frees its space.
        title.setVisibility(getIntent().getBooleanExtra(EXTRA_SHOW_TITLE, true) ? View.VISIBLE : View.GONE);
        ((WebView) findViewById(R.id.local_web_view)).loadUrl(
                "file:///android_asset/" + (agreement ? "user_agreement.html" : "privacy_policy.html"));
    }
}
