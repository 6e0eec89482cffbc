// Stand-in for an ad network's landing page: shows which ad was clicked.
package com.yh.standin;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class AdLandingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Ad landing page: " + getIntent().getStringExtra("ad"));
        setContentView(text);
    }
}
