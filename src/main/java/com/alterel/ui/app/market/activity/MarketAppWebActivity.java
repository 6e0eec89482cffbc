/*
 * Hosts a MarketWebViewWrapper that builds the page from the activity's intent. The activity
 * forwards its lifecycle, result, new-intent and back events to the wrapper. It is also the
 * wrapper's ICommander: the page's requests arrive as invoke calls carrying a command number and
 * become screen launches or a sign-in command.
 */
package com.alterel.ui.app.market.activity;

import android.content.Intent;
import android.os.Bundle;

import com.alterel.hpsharelib.base.activity.BaseActivity;
import com.alterel.hpsharelib.utils.KDBUtils;
import com.alterel.ui.app.market.widget.MarketWebViewWrapper;
import com.cm.plugincluster.spec.CommanderManager;
import com.cm.plugincluster.spec.ICommander;
import com.cm.plugincluster.stub.PluginStubActivity;

/**
 * Screen of the market's web pages: shows the page of its intent through MarketWebViewWrapper and
 * carries out the page's requests that lead to other screens.
 */
public class MarketAppWebActivity extends BaseActivity implements ICommander {
    /**
     * Command numbers that invoke understands; any other number does nothing and returns null.
     */
    public static final int CMD_FEEDBACK = 0;
    public static final int CMD_BOOST = 5;
    public static final int CMD_LOGIN = 7;

    private MarketWebViewWrapper wrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the WebView looks unusable, the activity closes before the wrapper is created, so
        // wrapper stays null; every later callback checks for that.
        if (KDBUtils.isWebViewProbablyCorrupt(this)) {
            finish();
            return;
        }
        wrapper = new MarketWebViewWrapper(this, getIntent());
        wrapper.setCommander(this);
        setContentView(wrapper.getRootLayout());
    }

    @Override
    public Object invoke(int command, Object... params) {
        switch (command) {
            case CMD_FEEDBACK:
                // Opens feedback by class name within this app's own package.
                startActivity(new Intent().setClassName(this, "com.alterel.feedback.FeedBackActivity"));
                break;
            case CMD_BOOST:
                startActivity(PluginStubActivity.intentFor(this, "boost"));
                break;
            case CMD_LOGIN:
                // Only sign-in returns a value: the result of the commander call, made with this
                // activity and fixed arguments.
                return CommanderManager.invokeCommand(1048680, null, this, 2, 29);
            default:
                break;
        }
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (wrapper != null) {
            wrapper.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (wrapper != null) {
            wrapper.onPause();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent before the wrapper handles
        // it.
        setIntent(intent);
        if (wrapper != null) {
            wrapper.onNewIntent(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (wrapper != null) {
            wrapper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // With no wrapper, the default back behavior applies; otherwise the wrapper alone handles
        // back.
        if (wrapper == null) {
            super.onBackPressed();
            return;
        }
        wrapper.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The wrapper is torn down before super.onDestroy, while the activity is still fully
        // alive.
        if (wrapper != null) {
            wrapper.onDestroy();
        }
        super.onDestroy();
    }
}
